/*
 * Rewards ranking panel that takes its RankingFieldView from the rewards injection component
 * through a javax Provider instead of creating one itself.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import javax.inject.Provider
import app.injection2.AppInjector
import com.calrelor.nre.ui.widget.RankingFieldView
import com.calrelor.nre.ui.widget.RankingPanel
import javax.inject.Inject

class RewardsRankingPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : RankingPanel(context, attrs) {

    @Inject
    lateinit var adapter : Provider<RankingFieldView>

    override fun injectComponent() {
        AppInjector.Instance.getRewardsComponent(context).injectRankingPanel(this)
    }

    /**
     * Each call asks the Provider again, so whether the result is a new or a shared
     * RankingFieldView depends on how it is bound; injectComponent must run first.
     */
    override fun getAdapter(): RankingFieldView {
        return adapter.get()
    }

}
