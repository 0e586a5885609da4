/*
 * Chooses the host environment and exposes that choice as a debug-menu selector. The selected key
 * is kept in Hawk under ENVIRONMENT_KEY, but it is read only when the instance flag isTestBuild is
 * true; otherwise getEnvironment reports production. Choosing an option through debugItems writes
 * the key and notifies the session observer through a freshly injected InjectHolder, and the
 * selector is marked as needing a restart.
 */
package com.calrelor.baselib.common.system

import com.orhanobut.hawk.Hawk
import com.calrelor.foundation.debug.data.DebugItem
import com.calrelor.foundation.debug.data.DebugSelectorItem
import com.calrelor.foundation.debug.data.DebugSelectorOption
import injection.ComponentRegistry
import javax.inject.Inject

class EnvironmentConfig{

    companion object {
        @JvmStatic val instance = EnvironmentConfig()

        const val ENVIRONMENT_KEY= "debug_environment_v2"

        const val KEY_PRODUCTION = "0"
        const val KEY_MONKEY_TEST1 = "1"
        const val KEY_MONKEY_TEST2 = "2"
        const val KEY_MONKEY_TEST3 = "3"
        const val KEY_LOCAL_MONKEY = "4"

        const val isTestBuild = false
    }

    /**
     * Starts false, so until a caller sets it on the instance, getEnvironment ignores any stored
     * key.
     */
    var isTestBuild = false

    /**
     * Its value, KEY_MONKEY_TEST1, is also the key getEnvironment returns in a test build when
     * nothing is stored.
     */
    private val defaultTestableHost = DebugSelectorOption("MonkeyTest 1", KEY_MONKEY_TEST1)
    private val defaultProductionHost = DebugSelectorOption("Production", KEY_PRODUCTION)

    private val options = arrayListOf(
        defaultProductionHost,
        defaultTestableHost,
        DebugSelectorOption("MonkeyTest 2", KEY_MONKEY_TEST2),
        DebugSelectorOption("MonkeyTest 3", KEY_MONKEY_TEST3),
        DebugSelectorOption("Local Monkey", KEY_LOCAL_MONKEY)
    )

    fun getEnvironment(): String{
        // special case: if it's production build, always return KEY_PRODUCTION
        return if (isTestBuild) Hawk.get(ENVIRONMENT_KEY, KEY_MONKEY_TEST1) as String
               else KEY_PRODUCTION
    }

    fun setEnvironment(value: String){
        Hawk.put(ENVIRONMENT_KEY, value)
        // Creates a new holder on each call, and its init block runs injection, so the component
        // must be registered before an environment is chosen.
        EnvironmentConfig.InjectHolder().sessionObserver.emitEnvironmentChanged()
    }

    /**
     * Example: a stored key of "7" matches no option, so a test build shows MonkeyTest 1; a
     * production build already matches Production because getEnvironment returns "0".
     */
    private fun selectedOption(): DebugSelectorOption {
        options.find { it.value == getEnvironment() }?.let { return it }
        return if (isTestBuild) defaultTestableHost else defaultProductionHost
    }

    fun debugItems() : List<DebugItem> =
        mutableListOf(
            DebugSelectorItem(
                title = "Environment",
                options = options,
                selectedOption = selectedOption(),
                requiresRestart = true,
                onSelected =  { change -> setEnvironment(change.value) }
            )
        )

    class InjectHolder {
        @Inject lateinit var persistentStore: PersistentStore
        @Inject lateinit var sessionObserver: SessionObservable
        // Injection runs in the constructor, so both fields are usable as soon as the holder
        // exists.
        init { ComponentRegistry.Instance.component.injectEnvironment(this) }
    }
}
