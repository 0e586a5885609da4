/*
 * Static setters that fill BlockScreen's activity and screen fields, with no null checks;
 * setScreen stores the DocumentFieldView that getScreen later returns.
 */
package app.survey2;

import dagger.MembersInjector;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelor.nre.ui.activity.DocumentFieldView;

public abstract class BlockScreenInjector implements MembersInjector {

    public static void setSupportActivity(BlockScreen blockScreen,
            AppCompatActivity supportActivity) {
        blockScreen.supportActivity = supportActivity;
    }

    public static void setScreen(BlockScreen blockScreen, DocumentFieldView activity) {
        blockScreen.activity = activity;
    }
}
