/*
 * Abstract base exposing a progress screen's FrameLayout container, StarProgressBar and toolbar
 * binding as public final fields, stored unchanged after ViewDataBinding's constructor runs. Its
 * constructor order is container, progress bar, toolbar, and subclasses must follow it.
 */
package app.binding;

import android.view.View;

import com.calrelor.mpa.flow.root.profiler.ProfilerPresenter;

/**
 * The toolbar include here is typed as ToolbarBinding. profiler is set
 * by the subclass setter.
 */
public abstract class ProgressScreenBindingBase extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.FrameLayout container;
    public final com.calrelor.mpa.shared.StarProgressBar progressBar;
    // include
    public final ToolbarBinding toolbarBinding;

    // fields
    protected ProfilerPresenter profiler;

    protected ProgressScreenBindingBase(Object bindingComponent, View root, int localFieldCount
           , android.widget.FrameLayout container
           , com.calrelor.mpa.shared.StarProgressBar progressBar
           , ToolbarBinding toolbarBinding
          ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
        this.toolbarBinding = toolbarBinding;
    }

}
