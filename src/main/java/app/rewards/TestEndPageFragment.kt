/*
 * Shows a fixed test end page with a cross navigation icon and the title "Test Survey". It backs
 * its toolbar fragment with an empty PlaceholderHolder and has no state to reset.
 */
package app.rewards

import android.os.Bundle
import android.view.View
import app.binding.ProfileBindingBase
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.rewards.R

class TestEndPageFragment : BaseToolbarFragment<PlaceholderHolder, ProfileBindingBase>() {
    override fun getViewModel(): PlaceholderHolder = PlaceholderHolder()

    override fun setupViews() {
        setNavigationIcon(R.drawable.icn_cross)
    }

    override fun getTitle(): String = "Test Survey"

    override fun getLayoutRes(): Int = R.layout.fragment_test_end_page

    override fun reset() {
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
    }
}
