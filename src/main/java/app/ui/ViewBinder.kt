/*
 * Fills a ViewGroup with one data-bound row per key/value pair. Each row gets the pair's value,
 * its key, and whether the key is in the selected list. Rows are inflated only while the group is
 * empty; after that, existing children are rebound by index. A generic helper fills a Spinner and
 * selects the current option. Java callers see these functions as static methods of ViewBinder.
 */
@file:JvmName("ViewBinder")

package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calrelor.rewards.R

// Binding variable ids: 6 holds the value, 7 the field key, 5 the checked state.
fun bindChecklistItems(
    viewGroup: ViewGroup,
    keyValuePairs: List<Pair<String, String>>?,
    list: List<String>?,
    layoutId: Int
) {
    // This is read before the loop because inflating with attachToRoot true adds children while
    // the loop runs.
    val hasPreviouslyBeenSet = viewGroup.childCount > 0
    if (keyValuePairs != null) {
        val inflater =
            (viewGroup.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater)
        // A null selection list leaves every row unchecked, and the set makes each membership
        // check constant time.
        val listSet: Set<String> = list?.toSet() ?: HashSet<String>()
        for (i in keyValuePairs.indices) {
            val theField: String = keyValuePairs[i].first
            val value: String = keyValuePairs[i].second
            val binding: ViewDataBinding?
            if (!hasPreviouslyBeenSet) {
                binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    layoutId,
                    viewGroup,
                    true
                )

            } else {
                // Child i is rebound with pair i; a child without a binding yields null, and the
                // safe calls below then skip that row.
                binding = DataBindingUtil.getBinding(viewGroup.getChildAt(i))
            }
            binding?.setVariable(
                6, value
            )
            binding?.setVariable(
                7, theField
            )
            val isSelected = listSet.contains(theField)
            binding?.setVariable(
                5, isSelected
            )
        }
    }
}



/**
 * Repeats bindChecklistItems step for step, with the same binding variable ids and the same
 * inflate-or-rebind rule.
 */
fun bindChecklistItemsAlt(
    viewGroup: ViewGroup,
    keyValuePairs: List<Pair<String, String>>?,
    list: List<String>?,
    layoutId: Int
) {
    val hasPreviouslyBeenSet = viewGroup.childCount > 0
    if (keyValuePairs != null) {
        val inflater =
            (viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val listSet: Set<String> = list?.toSet() ?: HashSet<String>()
        for (i in keyValuePairs.indices) {
            val theField: String = keyValuePairs[i].first
            val value: String = keyValuePairs[i].second
            val binding: ViewDataBinding?
            if (!hasPreviouslyBeenSet) {
                // The false branch runs only while the group started with no children; each
                // inflate appends one row.
                binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, viewGroup, true)
            } else {
                binding = DataBindingUtil.getBinding(viewGroup.getChildAt(i))
            }
            binding?.setVariable(
                6, value
            )
            binding?.setVariable(
                7, theField
            )
            val isSelected = listSet.contains(theField)
            binding?.setVariable(
                5, isSelected
            )

        }
    }
}


fun <T> setupSpinner(
    spinner: Spinner, options: List<T?>, selectedOption: T?
) {
    val adapter = ArrayAdapter<T?>(spinner.context, R.layout.spinner_layout, options)
    spinner.adapter = adapter
    // indexOf compares by equals and returns -1 when the selected option isn't in the list, and
    // that index is passed on unchanged.
    val selectedIndex = options.indexOf(selectedOption)
    spinner.setSelection(selectedIndex)
}
