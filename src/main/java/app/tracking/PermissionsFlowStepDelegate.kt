/*
 * Backs a nullable PermissionsFlow.Step property on a BaseFragment by keeping it under one fixed
 * key in the fragment's arguments Bundle.
 */
package app.tracking

import android.os.Bundle
import animation.BaseFragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Stores the permissions flow step in the fragment's arguments bundle
 */
internal class PermissionsFlowStepDelegate : ReadWriteProperty<BaseFragment, PermissionsFlow.Step?> {

    /**
     * Returns null when there are no arguments, the key is absent, or the stored value is not a
     * Step.
     */
    override fun getValue(thisRef: BaseFragment, property: KProperty<*>): PermissionsFlow.Step? =
            thisRef.arguments?.getSerializable("PermissionsFlowStep") as? PermissionsFlow.Step

    override fun setValue(thisRef: BaseFragment, property: KProperty<*>, value: PermissionsFlow.Step?) {
        // Creates and attaches a Bundle on the first write if none exists.
        val bundle = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        // Null removes the key, so the getter reads null again.
        if (value != null) bundle.putSerializable("PermissionsFlowStep", value)
        else bundle.remove("PermissionsFlowStep")
    }
}
