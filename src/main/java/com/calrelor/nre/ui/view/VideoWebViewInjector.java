package com.calrelor.nre.ui.view;

import dagger.MembersInjector;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelor.nre.ui.activity.DocumentScreen;

import app.render.MediaTagMatcher;
import app.render.TextStyler;
import app.survey.ThemeProvider;

public abstract class VideoWebViewInjector implements MembersInjector {

    /**
     * Inject fields for VideoWebView
     *
     * @param videoInstance the video web view object
     * @param activity the injected activity
     */
    public static void setActivity(VideoWebView videoInstance, AppCompatActivity activity) {
        videoInstance.activity = activity;
    }

    /**
     * Inject fields for VideoWebView
     *
     * @param videoInstance the video web view instance
     * @param context the injected context
     */
    public static void setContext(VideoWebView videoInstance, Context context) {
        videoInstance.context = context;
    }

    /**
     * Inject fields for VideoWebView
     *
     * @param videoInstance the instance of the video web view
     * @param videoInfo the injected video info instance for the web view
     */
    public static void setVideoInfo(VideoWebView videoInstance, ThemeProvider videoInfo) {
        videoInstance.videoInfo = videoInfo;
    }

    /**
     * Inject fields for VideoWebView
     *
     * @param videoInstance the instance of the video web view
     * @param appConfig the app configuration
     */
    public static void setAppConfig(VideoWebView videoInstance, DocumentScreen appConfig) {
        videoInstance.appConfig = appConfig;
    }

    /**
     * Inject fields for VideoWebView
     *
     * @param videoInstance the video web view instance
     * @param handler the injected handler
     */
    public static void setHandler(VideoWebView videoInstance, Handler handler) {
        videoInstance.handler = handler;
    }

    /**
     * Inject fields for VideoWebView
     *
     * @param videoInstance the video web view instance
     * @param layoutHelper the layout helper
     */
    public static void setLayoutHelper(VideoWebView videoInstance, TextStyler layoutHelper) {
        videoInstance.layoutHelper = layoutHelper;
    }

    /**
     * Inject fields for VideoWebView
     *
     * @param videoInstance the video web view instance
     * @param embedDetector utility that detects embeds within block text
     */
    public static void setEmbedDetector(VideoWebView videoInstance, MediaTagMatcher embedDetector) {
        videoInstance.embedDetector = embedDetector;
    }

}
