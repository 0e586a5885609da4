/*
 * Abstract data-binding base holding the toolbar and web view of a web page screen as final
 * fields, which WebViewScreenBinding fills from slots 1 and 2. It declares no variables.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Toolbar toolbar
            , WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public final Toolbar toolbar;
    public final WebView webView;
}
