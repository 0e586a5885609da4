package app.forms.storage;

import ko.e_2;

/**
 * Builds a request either for a filename with its MIME type or for a URL.
 */
public interface RequestFactory {
    e_2 newRequest(final String filename, final String mime);
    e_2 newRequestForUrl(final String url);
}
