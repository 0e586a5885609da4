/*
 * Exposes a bound layout's RecyclerView as a final field; the subclass finds it and passes it in
 * with the root and observed-field count.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractGiftCardTypeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView giftCardTypeList;

  protected AbstractGiftCardTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView giftCardTypeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftCardTypeList = giftCardTypeList;
  }
}
