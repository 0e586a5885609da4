package app.network.request;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiResponse {

    private Response response;
    private BaseApiRequest.ResponseHandler2 handler;

    private int code;
    private String message;

    /**
     * Returns the data in the body of this API response.
     *
     * @return response data.
     */
    public Object getBody() {
        // Throws NullPointerException if called before populate has set the handler.
        return handler.get();
    }

    /**
     * Returns the HTTP status of this API response.
     *
     * @return {@link #code}
     */
    public int getCode() {
        return code;
    }

    /**
     * If the handler throws, the message and response are left unset.
     */
    public void populate(Response response, BaseApiRequest.ResponseHandler2 handler) throws IOException {
        this.handler = handler;
        this.code = response.code();
        // 204 and 205 responses carry no body, so the handler is skipped for them.
        if (code != 204 && code != 205) {
            ResponseBody body = response.body();
            // With a null body the handler is never called, so getBody returns whatever it held
            // before.
            if (body != null) {
                this.handler.handle(body);
                body.close();
            }
        }
        this.message = response.message();
        this.response = response;
    }
}
