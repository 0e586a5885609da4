package activity;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelor.foundation.rx.SubscriptionHolder;

/**
 * What one survey activity gives the visitor it builds for its widgets: the activity and the holder
 * of its subscriptions.
 */
public class ActivityModule {
    private final AppCompatActivity activity;
    private final SubscriptionHolder subscriptions;

    public ActivityModule(AppCompatActivity activity, SubscriptionHolder subscriptions) {
        this.activity = activity;
        this.subscriptions = subscriptions;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public SubscriptionHolder getSubscriptions() {
        return subscriptions;
    }
}
