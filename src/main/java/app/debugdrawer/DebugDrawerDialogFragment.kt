/*
 * Shows the debug items in a dialog stretched to full screen over a vertical list. onCreateDialog
 * attaches a show listener that sets the window to match its parent. onCreateView builds a
 * DebugDrawerAdapter and fills it from items when they were assigned.
 */
package app.debugdrawer

import com.calrelor.rewards.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class DebugDrawerDialogFragment: DialogFragment() {

    private lateinit var recyclerView: RecyclerView
    private var adapter: DebugDrawerAdapter? = null

    /**
     * Must be assigned before the view is created. onCreateView reads it; when it is unset, as
     * after the framework recreates the fragment, the list stays empty.
     */
    lateinit var items: List<Any>

    private fun showFullScreen(dialog: Dialog, di: DialogInterface) {
        val window = dialog.window
        // Skips setLayout when the height already matches the parent, so showing the dialog again
        // does not resize it.
        if (window != null && window.attributes.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di -> showFullScreen(dialog, di) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = inflater.inflate(R.layout.recycler_view_layout, container, false) as RecyclerView
        // The parent fragment manager is passed down so that search selectors can open their own
        // SearchDebugFragment dialog from it.
        adapter = DebugDrawerAdapter(parentFragmentManager)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        if (::items.isInitialized) adapter?.setItems(items)
        return recyclerView
    }
}
