/*
 * Inflates the subclass's layout without attaching it to the container, then lets the subclass
 * bind its views before onCreateView returns the view.
 */
package app.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment that inflates getLayoutResId() and hands the view to bindViews.
 */
abstract class BaseFragment : DialogFragment() {

    abstract fun getLayoutResId(): Int

    abstract fun bindViews(view: View, inflater: LayoutInflater, container: ViewGroup?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        val view = inflater.inflate(getLayoutResId(), container, false)
        bindViews(view, inflater, container)
        return view
    }
}
