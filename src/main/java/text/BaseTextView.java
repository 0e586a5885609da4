package text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Base of the app's text views.
 */
public class BaseTextView extends AppCompatTextView {

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
