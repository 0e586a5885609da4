/*
 * Subclass of BaseApiRequest that only forwards the base URL provider to it.
 */
package app.network.request;

import app.config.UrlProvider;

public class TertiaryApiRequest extends BaseApiRequest {

    public TertiaryApiRequest(UrlProvider baseUrlProvider) {
        super(baseUrlProvider);
    }
}
