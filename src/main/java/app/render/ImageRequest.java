/*
 * Base for a request to fetch one media item found in markup. It copies the URL, the requested
 * size and the match's start and end offsets, and holds the local file once a loader resolves it.
 */
package app.render;

import app.render.ImageTags.Match;

import java.io.File;

public abstract class ImageRequest {
    /**
     * Mutable and package-private; ImageLoader sets it after a cache hit, a download or a fallback
     * write.
     */
    File file;
    public final int endIndex;
    public final int heightPx;
    public final Object source;
    public final int startIndex;
    public final String url;
    public final boolean useFileUrl;
    public final int widthPx;

    public ImageRequest(Match match, boolean useFileUrl2, Object source2) {
        // A surrounding-whitespace URL is trimmed; a null URL stays null instead of throwing.
        this.url = match.url == null ? null : match.url.trim();
        this.widthPx = match.width;
        this.heightPx = match.height;
        this.startIndex = match.startIndex;
        this.endIndex = match.endIndex;
        this.useFileUrl = useFileUrl2;
        this.source = source2;
    }

    public File getFile() {
        return this.file;
    }

    public void setFile(File file2) {
        this.file = file2;
    }
}
