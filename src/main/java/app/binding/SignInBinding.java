/*
 * Binds the sign-in layout, an image plus sign-in and sign-up buttons inside a scroll view, onto
 * AbstractButtonsBinding. The private constructor casts slots 1 to 3 into the superclass and tags
 * the root. A SignInViewModel can be supplied through setVariable with id 8, but executeBindings
 * only clears the dirty flag.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;

import com.calrelor.mpa.shared.widgets.PrimaryButton;
import com.calrelor.rewards.R;
import app.maintenance.SignInViewModel;

public class SignInBinding extends AbstractButtonsBinding   {
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        viewIndexes.put(R.id.imageView2, 1);
        viewIndexes.put(R.id.signInButton, 2);
        viewIndexes.put(R.id.signUpButton, 3);
    }
    
    private final ScrollView scrollRoot;

    private long dirtyFlags = -1;
    
    public SignInBinding(DataBindingComponent bindingComponent, View root) {
        // There is no include here, so slot 1 holds the image view: 0 is the scroll root, 1 the
        // image, 2 sign-in and 3 sign-up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }
    private SignInBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (PrimaryButton) bindings[2]
            , (PrimaryButton) bindings[3]
        );
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value counts as pending; the exact bit does not matter to
            // hasPendingBindings.
            dirtyFlags = 0x2;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 8 is handled. A non-null value that is not a SignInViewModel throws
        // ClassCastException at the cast, and any other id returns false.
        if (8 == variableId) {
            setItem((SignInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference in the inherited mViewModel without changing dirtyFlags or calling
     * requestRebind.
     */
    public void setItem(SignInViewModel Item) {
        this.mViewModel = Item;
    }
    

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
