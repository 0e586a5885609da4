/*
 * Ranking field widget: each bind clears the frame, inflates a RecyclerView, takes a fresh
 * RankingFieldView adapter from the injected provider, binds it to the field and input, and
 * attaches an ItemTouchHelper whose RankingSwipeCallback works on that same adapter. Injection
 * runs in the constructor, so adapterProvider is set before any bind. Constraint errors are
 * ignored and no view is offered for keyboard focus.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;
import com.calrelor.nre.data.field.RankingField;
import com.calrelor.nre.data.input.FieldInput;
import com.calrelor.nre.data.input.RankingFieldInput;

import javax.inject.Provider;
import app.nre.injection.NreComponentHolder;
import com.calrelor.rewards.R;

public class RankingPanel extends FrameLayout implements FieldWidget {

    private RankingField ratingField;
    private RankingFieldInput rankingInput;
    /**
     * Each bind asks for a new adapter through getAdapter, so adapters are not reused between
     * binds.
     */
    Provider<RankingFieldView> adapterProvider;

    public RankingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectComponent();
    }

    protected void injectComponent() {
        NreComponentHolder.Instance
                .getVisitor(getContext())
                .visitRankingPanel(this);
    }

    @Override
    public void showConstraintError(final ConstraintError constraintError) {

    }

    @Override
    public void bind(FieldWidget.FieldWidgetHost callback, Field field, FieldInput input) {
        // Rebinding would otherwise stack a second RecyclerView on top of the first.
        removeAllViews();

        // The casts throw ClassCastException if the host passes any other field or input type.
        ratingField = (RankingField) field;
        rankingInput = (RankingFieldInput) input;

        // Inflated without attaching so it can be fully set up before addView at the end of bind.
        RecyclerView recyclerView = (RecyclerView) callback.getInflater().inflate(R.layout.layout_ranking_recycler, this, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setFocusable(false);

        RankingFieldView fieldView = getAdapter();
        fieldView.bind(callback, ratingField, rankingInput);

        recyclerView.setAdapter(fieldView);
        // Turning off nested scrolling leaves scrolling to an enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);

        RankingSwipeCallback swipeCallback = new RankingSwipeCallback(fieldView);
        // The touch helper and the RecyclerView share the adapter bound above, so gestures act on
        // the same list the user sees.
        ItemTouchHelper degree = new ItemTouchHelper(swipeCallback);
        degree.attachToRecyclerView(recyclerView);

        addView(recyclerView);
    }

    protected RankingFieldView getAdapter() {
        return adapterProvider.get();
    }

    public View getKeyboardFocusView() {
        return null;
    }
}
