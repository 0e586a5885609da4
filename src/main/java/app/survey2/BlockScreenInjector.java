package app.survey2;

import dagger.MembersInjector;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelor.nre.ui.activity.DocumentFieldView;

/**
 * Sets the document view and support activity that subclasses read through getScreen and
 * supportActivity.
 */
public abstract class BlockScreenInjector implements b_2 {

    public static void setSupportActivity(BlockScreen blockScreen,
            c_2 supportActivity) {
        blockScreen.supportActivity = supportActivity;
    }

    public static void setScreen(BlockScreen blockScreen, DocumentFieldView activity) {
        blockScreen.activity = activity;
    }
}
