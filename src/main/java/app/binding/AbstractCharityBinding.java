/*
 * Holds the two list views and the presenter reference for a charity selection layout. A subclass
 * supplies the views through the constructor and stores the presenter through its own setter.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import charities.CharitySelectionPresenter;

public abstract class AbstractCharityBinding extends ViewDataBinding {
    public final RecyclerView charityList;
    public final RecyclerView sectionList;
    protected CharitySelectionPresenter viewModel;

    protected AbstractCharityBinding(Object obj, View view, int i, RecyclerView charityList, RecyclerView sectionList) {
        super(obj, view, i);
        this.charityList = charityList;
        this.sectionList = sectionList;
    }
}
