package app.tracking

import app.tracking.PermissionsFlow.Step
import com.calrelor.mpa.shared.SingleFragmentActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that reads the [PermissionsFlow.Step] passed in the intent
 * of the hosting activity.
 */
internal class FlowStepDelegate : ReadOnlyProperty<SingleFragmentActivity, Step?> {

    /**
     * Reads the intent on every access. Returns null when the extra is missing or is not a Step.
     */
    override fun getValue(thisRef: SingleFragmentActivity, property: KProperty<*>): Step? =
        thisRef.intent.getSerializableExtra("PermissionsFlowStep") as? Step
}
