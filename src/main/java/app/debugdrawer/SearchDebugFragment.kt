/*
 * Shows a full-screen dialog with a search box over selector options and passes the tapped option
 * to a callback. show creates the fragment, calls configure with a callback that also dismisses
 * the dialog, then shows it. onCreateView puts the configured options and callback into a
 * SearchAdapter. Each text edit goes into a subject, where it is debounced and filtered, and the
 * result replaces the adapter's list on the main thread.
 */
package app.debugdrawer

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import com.calrelor.rewards.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrelor.foundation.debug.data.DebugSelectorOption
import java.util.concurrent.TimeUnit

internal class SearchDebugFragment: DialogFragment() {

    private lateinit var searchAdapter: SearchAdapter
    /**
     * Typing must pause this long before a filter runs.
     */
    private val debounceMillis = 300L

    private var options: List<DebugSelectorOption> = listOf()
    /**
     * Carries the raw search text from the watcher to the pipeline that setupSearch builds.
     */
    private val searchSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Set by configure. A dialog that the fragment manager rebuilds (after a rotation) has no
     * configure call, so it lists nothing and this does nothing.
     */
    private var onItemClickListener: (DebugSelectorOption) -> Unit = {}

    private fun bindSearchInput(text: EditText, adapter: SearchAdapter) {
        text.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                searchSubject.onNext(p0.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })
        setupSearch(adapter)
    }

    private fun setupSearch(adapter: SearchAdapter) {
        // This is a case-sensitive substring match on the title; an empty string matches every
        // option, so clearing the box brings back the full list.
        val search = { searchString: String -> options.filter { it.title.contains(searchString) } }
        // Example: typing "ab" quickly emits "a" and then "ab", and only "ab" outlasts the 300 ms
        // debounce; text that equals the last emitted search is dropped by distinctUntilChanged.
        searchSubject
            .debounce(debounceMillis, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .map { search(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.setOptions(it) }
    }

    private fun showFullScreen(dialog: Dialog, di: DialogInterface) {
        val window: Window? = dialog.window
        if (window != null && window.attributes.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di -> showFullScreen(dialog, di) }
        return dialog
    }

    /**
     * Runs before the view is created, because onCreateView reads both values.
     */
    fun configure(list: List<DebugSelectorOption>, onItemClickListener: (DebugSelectorOption) -> Unit) {
        this.options = list
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.search_layout, container, false)
        // The list starts with all options until the first debounced search replaces it.
        searchAdapter = SearchAdapter(options, onItemClickListener)
        view.findViewById<RecyclerView>(R.id.searchResults)!!.also {
            it.adapter = searchAdapter
            it.layoutManager = LinearLayoutManager(requireContext())
        }
        val text = view.findViewById<EditText>(R.id.search_bar)!!
        bindSearchInput(text, searchAdapter)
        return view
    }

    companion object {
        fun show(fragmentManager: FragmentManager, items: List<DebugSelectorOption>, itemClickListener: (DebugSelectorOption) -> Unit) {
            val fragment = SearchDebugFragment()
            // The wrapped callback dismisses the dialog after reporting, so one tap both selects
            // an option and closes the dialog.
            fragment.configure(items) {
                itemClickListener(it)
                fragment.dismiss()
            }
            fragment.show(fragmentManager, "SearchDebugFragment")
        }
    }
}
