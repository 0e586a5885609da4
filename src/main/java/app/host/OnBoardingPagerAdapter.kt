/*
 * Supplies one OnBoardingFragment per step, in list order, from the list last given to setSteps.
 */
package app.host

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

internal class OnBoardingPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, 1) {

    private var steps: List<OnBoardingStep> = ArrayList()

    override fun getCount() = steps.size

    override fun getItem(position: Int): Fragment {
        return OnBoardingFragment.newInstance(steps[position])
    }

    fun setSteps(steps: List<OnBoardingStep>) {
        // Copies the list so later changes to the caller's list do not reach the adapter.
        this.steps = steps.toMutableList()
    }
}
