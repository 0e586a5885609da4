/*
 * Static setters that write the activity and handler fields of a SegmentController; both must run
 * before the controller resolves segments or forces an end.
 */
package com.calrelor.nre.ui.activity;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

public abstract class SegmentController_MembersInjector implements MembersInjector
{

    public static void injectActivity(SegmentController instance, AppCompatActivity activity) {
        instance.activity = activity;
    }

    public static void injectHandler(SegmentController instance, Handler handler) {
        instance.handler = handler;
    }

}
