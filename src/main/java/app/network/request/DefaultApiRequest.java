/*
 * Subclass of BaseApiRequest that only forwards the base URL provider to it.
 */
package app.network.request;

import app.config.UrlProvider;

public class DefaultApiRequest extends BaseApiRequest {

    public DefaultApiRequest(UrlProvider baseUrlProvider) {
        super(baseUrlProvider);
    }
}
