/*
 * An array adapter that shows spinner choice strings as formatted HTML text. It gets its renderer,
 * theme and binder provider through the component holder when built. Every row, collapsed or
 * dropdown, then goes through bindView, which binds an AnswerBinder for that position and renders
 * the text in the chosen font style.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.nre.injection.NreComponentHolder;
import app.render.AnswerBinder;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public class SpinnerChoiceAdapter extends ArrayAdapter<String> {

    private final int itemLayout;
    private final LayoutInflater inflater;
    private int dropDownLayout;
    private ThemeProvider.FontStyle choiceStyle;

    HtmlTextFormatter renderer;

    ThemeProvider theme;

    javax.inject.Provider provider;

    SpinnerChoiceAdapter(final Context context, final int itemLayout, final List<String> objects,
                         ThemeProvider.FontStyle style) {
        // The item layout's root must be a TextView, since bindView casts each view to one.
        super(context, itemLayout, 0, objects);
        // Injection has to come before the style fallback below, which reads theme.
        inject();
        inflater = LayoutInflater.from(context);
        // The dropdown uses the item layout until setDropDownViewResource replaces it.
        this.dropDownLayout = itemLayout;
        this.itemLayout = itemLayout;
        this.choiceStyle = style != null ? style : theme.getFontStyle();
    }

    protected void inject() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitCheckboxPanel(this);
    }

    private View bindView(final int position, final View view, final ViewGroup parent, final int layoutId) {
        // A recycled view is reused; otherwise one is inflated from the given layout.
        final View result = view != null ? view : inflater.inflate(layoutId, parent, false);
        ((AnswerBinder) provider.get()).withPosition(position).bind(result);
        String text = getItem(position) != null ? getItem(position).toString() : " ";
        // a space stands in for a null item so the formatter never gets null
        renderer.setHtmlWithOptions((TextView)result, text, choiceStyle, new HtmlTextFormatter.HtmlOptions().setClickable(false));
        return result;
    }

    @Override
    public View getDropDownView(final int position, final View view, final ViewGroup parent) {
        return bindView(position, view, parent, dropDownLayout);
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {
        return bindView(position, view, parent, itemLayout);
    }

    @Override
    public void setDropDownViewResource(final int resource) {
        // Keep the resource for rendering the dropdown content; it is not forwarded to super.
        dropDownLayout = resource;
    }
}
