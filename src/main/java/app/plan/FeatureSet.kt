/*
 * Collects feature flags and integer features from JSON; isEnabled reads only the flags that
 * loading recorded as true.
 */
package app.plan

import org.json.JSONObject

class FeatureSet {
    // Features that come with an integer value instead of a flag.
    private val integerFeatures = HashMap<String, Int>()

    private val enabledFeatures = HashSet<String>()

    fun isEnabled(feature: String): Boolean =
        enabledFeatures.contains(feature)

    /**
     * Never clears earlier entries, so repeated loads accumulate.
     */
    fun loadFromJson(json: JSONObject) {
        for (k in json.keys()) {
            // False flags and non-Int values add nothing.
            when (val v = json.opt(k)) {
                null -> continue
                is Boolean ->
                    if (v) {
                        enabledFeatures.add(k)
                    }

                is Int ->
                    integerFeatures[k] = v
            }
        }
    }

    companion object
}
