/*
 * Image request built from a tag match, taking its file-URL flag from the HTML source the match
 * came from.
 */
package app.render;

import app.render.ImageTags.Match;

import com.calrelor.nre.data.field.HtmlFormattable;

public class HtmlImageRequest extends ImageRequest {
    public HtmlImageRequest(Match match, HtmlFormattable source) {
        super(match, source.useFileUrl(), source);
    }
}
