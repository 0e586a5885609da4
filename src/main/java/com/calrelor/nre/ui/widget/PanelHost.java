/*
 * Interface through which a panel's host supplies its theme, media tag matcher, container
 * ViewGroup, HTML formatter and interaction callback.
 */
package com.calrelor.nre.ui.widget;

import android.view.ViewGroup;

import app.survey.ThemeProvider;

import app.richtext.HtmlTextFormatter;

import app.render.MediaTagMatcher;

public interface PanelHost {

    ThemeProvider getTheme();

    MediaTagMatcher getFieldFormatter();

    ViewGroup getContainer();

    HtmlTextFormatter getTextRenderer();

    FieldPanel.PanelCallback getInteractionListener();

}
