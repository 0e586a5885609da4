/*
 * Base fragment that lets subclasses finish the host activity, reach the application as
 * MobilePanelApp, override the background drawable and hook in after finishing.
 */
package animation

import androidx.fragment.app.Fragment
import com.calrelor.mpa.core.MobilePanelApp
import com.calrelor.rewards.R

abstract class BaseFragment : Fragment() {

    protected fun finishActivity() {
        activity?.finish()
    }

    val mobilePanelApp get() = activity?.application as MobilePanelApp

    open val backgroundDrawableRes: Int
        get() = R.drawable.transparent_bg

    open fun onPostFinish() {}
}
