package com.calrelor.baselib.common.system.preference

/**
 * Saves the dismissal state for a banner based on the provided preference key.
 */
class DismissClickPreferenceUseCase(private val repository: PreferenceRepository) {

    /**
     * Saves the value under the given preference key.
     */
     operator fun invoke(key: String, value: Boolean) {
        // Overwrites any earlier value for the key; the repository decides how it is stored.
        repository.saveBoolean(key,value)
    }
}
