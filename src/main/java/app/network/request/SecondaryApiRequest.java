/*
 * Subclass of BaseApiRequest that only forwards the base URL provider to it.
 */
package app.network.request;

import app.config.UrlProvider;

public class SecondaryApiRequest extends BaseApiRequest {

    public SecondaryApiRequest(UrlProvider baseUrlProvider) {
        super(baseUrlProvider);
    }
}
