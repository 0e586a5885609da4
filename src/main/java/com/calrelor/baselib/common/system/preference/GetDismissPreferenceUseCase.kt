package com.calrelor.baselib.common.system.preference

/**
 * Retrieves the dismissal state for a banner based on the provided preference key.
 */
class GetDismissPreferenceUseCase(private val repository: PreferenceRepository) {
    /**
     * Returns defaultValue, false unless given, when the key was never saved.
     */
    operator fun invoke(key: String,defaultValue: Boolean= false): Boolean {
        return repository.getBoolean(key,defaultValue)
    }
}
