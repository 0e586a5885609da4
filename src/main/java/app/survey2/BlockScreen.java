/*
 * Base for block screens. It holds the document screen and the AppCompatActivity set by
 * BlockScreenInjector. It also keeps the progress view, found when the view is created and dropped
 * when it is destroyed. Each scroll start hides that progress view and the system UI.
 */
package app.survey2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelor.nre.ui.activity.DocumentFieldView;

import app.nre.injection.NreComponentHolder;

import com.calrelor.rewards.R;

import app.richtext.ViewUtils;

public abstract class BlockScreen extends BaseBlockView {

    DocumentFieldView activity;

    AppCompatActivity supportActivity;

    private View progressView;

    public void onScrollStarted(int scrollState, int value) {
        hideProgressView();
        ViewUtils.hideSystemUi(supportActivity);
    }

    private void hideProgressView() {

        // Skipped when no progress view was found or it is already GONE, so later scrolls do not
        // hide it again.
        if (progressView != null && progressView.getVisibility() != View.GONE) {
            ViewUtils.hideView(progressView);
        }
    }

    /**
     * BlockFieldsView overrides this with visitCardWidget.
     */
    @Override
    public void inject(Context context) {
        NreComponentHolder.Instance.getVisitor(context).visitWidgetSection(this);
    }

    @Override
    public void onViewCreated(ViewGroup container, LayoutInflater inflater) {
        super.onViewCreated(container, inflater);
        progressView = container.findViewById(R.id.progress_view);
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        progressView = null;
    }

    public AppCompatActivity getSupportActivity() {
        return supportActivity;
    }

    public final DocumentFieldView getScreen() {
        return activity;
    }
}
