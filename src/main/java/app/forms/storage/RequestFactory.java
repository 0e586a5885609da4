/*
 * Builds request flows either from a file name with a MIME type or from a URL.
 */
package app.forms.storage;

import kotlinx.coroutines.flow.Flow;

public interface RequestFactory {
    Flow newRequest(final String filename, final String mime);
    Flow newRequestForUrl(final String url);
}
