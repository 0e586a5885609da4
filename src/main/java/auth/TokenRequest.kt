/*
 * Collects token request parameters, and its map property returns a copy. A null value removes the
 * key, and each setter returns the same request so calls can be chained from build.
 */
package auth

class TokenRequest private constructor(parameters: Map<String, String>) {

    private val parameters: MutableMap<String, String> = parameters.toMutableMap()

    val map: Map<String, String>
        get() = parameters.toMap()

    fun setParameter(key: String, value: String?) = apply {
        if (value == null) {
            parameters.remove(key)
        } else {
            parameters[key] = value
        }
    }

    fun setClientId(clientId: String) = setParameter("client_id", clientId)
    fun setGrantType(grantType: String) = setParameter("grant_type", grantType)

    companion object {
        fun build(parameters: Map<String, String> = LinkedHashMap()): TokenRequest = TokenRequest(parameters)
    }

}
