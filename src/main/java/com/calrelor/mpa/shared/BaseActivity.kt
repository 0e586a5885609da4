/*
 * Common base for the app's activities. In onCreate it builds a per-activity injection component
 * and injects the debug-related dependencies. On each resume in test builds it installs a tap
 * overlay that opens a debug drawer. The drawer lists environment and header settings plus a
 * test-survey entry. setupBindings and setupNavigation are empty hooks for subclasses.
 */
package com.calrelor.mpa.shared

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.debugdrawer.DebugDrawerDialogFragment
import dagger.Lazy as ThemeProvider
import app.injection2.AppInjector
import app.injection2.SharedInjector
import app.survey3.SurveyTestRunner
import survey.debug.SurveyDebugMenu
import touch.TapOverlayInstaller
import com.calrelor.baselib.common.system.EnvironmentConfig
import com.calrelor.baselib.common.system.HttpHeaderConfig
import com.calrelor.mpa.core.MobilePanelApp
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Subclasses may override this to inject through a different method of the component. It runs
     * once per onCreate, right after the component is created.
     */
    protected open fun injectComponent(component: SharedInjector) {
        component.injectInto(this)
    }

    /**
     * Casting fails if the application object is not a MobilePanelApp.
     */
    protected val mobilePanelApp: MobilePanelApp
        get() = application as MobilePanelApp

    /**
     * This is assigned only in onCreate, so reading it before super.onCreate throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var rewardsActivityComponent: SharedInjector

    /**
     * Each dependency is wrapped in dagger's Lazy, aliased here as ThemeProvider, so it is built
     * on the first get(). Those calls happen only in the test-build branch.
     */
    @Inject
    lateinit var testSurveyRunner: ThemeProvider<SurveyTestRunner>

    @Inject
    lateinit var debugDelegate: ThemeProvider<TapOverlayInstaller>

    @Inject
    lateinit var testSurveyConfig: ThemeProvider<SurveyDebugMenu>

    /**
     * Subclasses that call super.onCreate first can use the injected fields right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rewardsActivityComponent = AppInjector.Instance.createActivityComponent(this)
        injectComponent(rewardsActivityComponent)
    }

    /**
     * Subscribes the screen to its view model; each screen calls it where its state is ready.
     */
    open fun setupBindings() {}

    /**
     * Subscribes the screen to its navigation events.
     */
    open fun setupNavigation() {}

    override fun onResume() {
        super.onResume()
        // The overlay is reinstalled on every resume of a test build, and the drawer contents are
        // collected fresh each time it opens.
        if (EnvironmentConfig.instance.isTestBuild) {
            debugDelegate.get().installOverlay {
                val debugDrawerDialogFragment = DebugDrawerDialogFragment()
                debugDrawerDialogFragment.items = collectDebugItems()
                debugDrawerDialogFragment.show(supportFragmentManager, "DebugFragment")
            }
        }
    }

    /**
     * Items appear in this order: environment, HTTP headers, then survey entries. The survey
     * entry's action starts a test survey when chosen.
     */
    private fun collectDebugItems(): List<Any> =
        mutableListOf<Any>().apply {
            addAll(EnvironmentConfig.instance.debugItems())
            addAll(HttpHeaderConfig.instance.debugItems())
            addAll(testSurveyConfig.get().createDebugItems {
                testSurveyRunner.get().startTestSurvey()
            })
        }
}
