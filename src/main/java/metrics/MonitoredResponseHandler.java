package metrics;

import java.io.IOException;

import recording.AuthAction;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import timing.Region;

/**
 * ResponseHandler which records metadata about the response whilst
 * delegating to another ResponseHandler to handle the HttpResponse.
 */
public class MonitoredResponseHandler implements ResponseHandler {
    private final ResponseHandler delegate;
    private final Region clock;
    private final AuthAction recorder;

    /**
     * Wraps delegate to decorate it with time monitoring and instrument it to report metrics.
     */
    public MonitoredResponseHandler(ResponseHandler delegate, Region clock, AuthAction recorder) {
        this.delegate = delegate;
        this.clock = clock;
        this.recorder = recorder;
    }

    @Override
    public Object handleResponse(HttpResponse response) throws IOException {
        // Stamped on arrival, before the delegate reads the body, so the delegate's handling time
        // is not included.
        recorder.setFinishTime(clock.now());

        recorder.setStatusCode(response.getStatusLine().getStatusCode());
        // Length and type are recorded only when the response carries them.
        Long contentLength = MetricsHelper.getContentLength(response);
        if (contentLength != null) {
            recorder.setBytesRead(contentLength);
        }
        String contentType = MetricsHelper.getContentType(response);
        if (contentType != null) {
            recorder.setContentType(contentType);
        }
        // complete() runs before delegation, so the metrics are already finished if the delegate
        // throws.
        recorder.complete();
        return delegate.handleResponse(response);
    }
}
