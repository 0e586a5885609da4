package app.payout

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractGiftCardTypeBinding
import app.ext.disposeBy
import app.survey3.PresentationState
import app.ui.GridSpacingDecoration
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.rewards.R

class SelectGiftCardFragment : BaseToolbarFragment<PayoutPresenter, AbstractGiftCardTypeBinding>() {
    /**
     * Created with the fragment; its presenter is attached later in setupViews.
     */
    private val adapter: PayoutOptionAdapter = PayoutOptionAdapter()
    private lateinit var viewModel: PayoutPresenter

    override fun getLayoutRes(): Int = R.layout.fragment_select_gift_card

    public override fun setupNavigation() {
        // A styled state is deliberately a no-op here; only Empty (saved) navigates back.
        viewModel.submitSubject.subscribe { state -> if (state is PresentationState.Styled) {
        } else if (state is PresentationState.Empty) {
            activity?.onBackPressed()
        } }.disposeBy(disposeBag)
    }

    override fun getTitle(): String = resources.getString(R.string.navBarTitleSelectPayoutOption)

    override fun setupViews() {
        adapter.setViewModel(viewModel)
        setNavigationIcon(R.drawable.icn_cross)
    }

    /**
     * Builds a fresh presenter on every call and stores it; setupViews and setupNavigation read
     * this lateinit field, so this must run before them.
     */
    override fun getViewModel(): PayoutPresenter {
        viewModel = PayoutPresenter(mobilePanelApp.client, mobilePanelApp.calvaraPreference, mobilePanelApp.analyticsHandler)
        return viewModel
    }

    /**
     * Vertical single-column list; the spacing decoration is only added while the fragment has a
     * context.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.giftCardTypeList.adapter = adapter
        binding.giftCardTypeList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        context?.let {
            binding.giftCardTypeList.addItemDecoration(
                GridSpacingDecoration(context = it, spacingDp = spacing, layoutMode = 1)
            )
        }
    }

    companion object {
        /**
         * Passed as the decoration's spacing (dp) for a one-column list.
         */
        private const val spacing = 10
    }
}
