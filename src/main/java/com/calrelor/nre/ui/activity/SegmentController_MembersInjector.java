package com.calrelor.nre.ui.activity;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

/**
 * The injected activity must be a SurveyFlowActivity, because SegmentController casts it.
 */
public abstract class SegmentController_MembersInjector implements MembersInjector
{

    public static void injectActivity(SegmentController instance, AppCompatActivity acppct) {
        instance.activity = acppct;
    }

    public static void injectHandler(SegmentController instance, Handler h) {
        instance.handler = h;
    }

}
