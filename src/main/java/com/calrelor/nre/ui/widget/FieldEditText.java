/*
 * Edit text used by field panels that sets its keyboard input type from a string formatting, loads
 * trimmed initial text and tracks an error flag. Changing that flag swaps the background between
 * two theme drawables unless a listener declines. It also keeps a String tag in its own field.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.calrelor.nre.data.constraint.StringFormatting;
import app.nre.injection.NreComponentHolder;
import app.survey.ThemeProvider;

public class FieldEditText extends AppCompatEditText {

    /**
     * Return true to let the view apply its themed background for the new state, or false to leave
     * the background to the listener.
     */
    interface ErrorStateListener {
        boolean onErrorStateChange(boolean errorState);
    }

    ThemeProvider theme;

    private String tag;
    private boolean errorState;
    private ErrorStateListener errorStateListener;

    public FieldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    /**
     * A formatting other than the four listed leaves the input type unchanged. Null becomes empty
     * and other text is trimmed. The method returns whether the stored text is empty, so "  "
     * becomes "" and returns true.
     */
    public boolean setFormattedText(String text, StringFormatting format) {
        if (format instanceof StringFormatting.Email) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (format instanceof StringFormatting.WholeNumber) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (format instanceof StringFormatting.DecimalNumber) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (format instanceof StringFormatting.Date) {
            setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        }

        if (text == null) text = "";
        else text = text.trim();

        final boolean empty = TextUtils.isEmpty(text);
        setText(text);
        return empty;
    }

    protected void injectDependencies() {
        NreComponentHolder.Instance.getVisitor(getContext()).visitFieldEditText(this);
    }

    public boolean hasErrorState() { return errorState; }

    /**
     * Acts only on a real change, so repeating the same state neither calls the listener nor
     * resets the background. With no listener, the background is always applied: the key drawable
     * for an error and the pressed drawable when cleared.
     */
    public void setErrorState(boolean errorState) {
        if (errorState != this.errorState) {
            this.errorState = errorState;

            boolean shouldAssignBackground = (errorStateListener == null) || errorStateListener.onErrorStateChange(errorState);
            if (shouldAssignBackground) {
                final Drawable drawable = this.errorState ? theme.getKeyDrawable() : theme.getPressedDrawable();
                setBackground(drawable);
            }
        }
    }

    public void setListener(ErrorStateListener errorStateListener) {
        this.errorStateListener = errorStateListener;
    }

    /**
     * getTag overrides View.getTag to return the String field, while setTag(String) is only an
     * overload: a tag set through View.setTag(Object) is not what this getTag returns.
     */
    @Override public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}
