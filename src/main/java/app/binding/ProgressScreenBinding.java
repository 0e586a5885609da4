/*
 * Concrete binding for a progress screen with a star progress bar, a container frame and an
 * included toolbar, plus one ProfilerPresenter variable. mapBindings fills four slots from the id
 * table. The constructor hands slots 1 to 3 to the base and keeps slot 0 as the root, and
 * invalidateAll then sets dirty bit 0x2 and requests a rebind. executeBindings only clears the
 * flags.
 */
package app.binding;

import android.view.View;

import com.calrelor.mpa.flow.root.profiler.ProfilerPresenter;
import com.calrelor.rewards.R;

public class ProgressScreenBinding extends ProgressScreenBindingBase {

 /**
  * Slot 0 is the root. For example R.id.starProgressBar maps to slot 2, which is cast to
  * StarProgressBar and stored as progressBar.
  */
 private static final android.util.SparseIntArray indexByViewId;
  static {
    indexByViewId = new android.util.SparseIntArray();
        indexByViewId.put(R.id.toolbar, 1);
        indexByViewId.put(R.id.starProgressBar, 2);
        indexByViewId.put(R.id.container, 3);
  }
    

    // views
    private final android.widget.LinearLayout rootLayout;

  private long dirtyFlags = -1L;

    public ProgressScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
  this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, indexByViewId));
  }
    private ProgressScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (com.calrelor.mpa.shared.StarProgressBar) bindings[2]
            , bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
  invalidateAll();
  }
  @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
  @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
  @Override
    public boolean setVariable(int index, Object value) {
        // Id 8 is the only variable handled, and its value is cast to ProfilerPresenter; any other
        // id returns false.
        switch(index) {
            case 8 :
              setProfiler((ProfilerPresenter) value);
              return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
    requestRebind();
    }

    /**
     * Stores the presenter only; no dirty bit is set and no rebind is requested.
     */
    public void setProfiler(ProfilerPresenter profiler) {
      this.profiler = profiler;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
