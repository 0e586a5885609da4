/*
 * Adds maintenance-control headers to outgoing requests on test builds and inspects each response
 * for a maintenance signal. intercept builds the request, proceeds down the chain, then asks
 * isMaintenanceResponse whether to emit a maintenance event on sessionObservable. In a test build
 * with simulation switched on, the real response is closed and replaced by a synthetic 503 HTML
 * page, so callers see maintenance even when the server reports none.
 */
package app.network2;

import app.logging.Logger2;
import com.calrelor.baselib.common.system.EnvironmentConfig;
import com.calrelor.baselib.common.system.SessionObservable;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MaintenanceInterceptor implements Interceptor {
    private final SessionObservable sessionObservable;
    private final ApiOptions maintenanceSettings;

    MaintenanceInterceptor(SessionObservable sessionObservable, ApiOptions maintenanceSettings) {
        this.sessionObservable = sessionObservable;
        this.maintenanceSettings = maintenanceSettings;
    }

    private boolean isMaintenanceResponse(Response response) {
        // Simulation on a test build counts as maintenance before the header is read, so the event
        // fires whatever the server sent.
        if (EnvironmentConfig.getInstance().isTestBuild() && isMaintenanceSimulated()) {
            return true;
        }
        String maintHeader = response.header("x-sm-maintenance");
        if (maintHeader != null) {
            Logger2.info("Maintenance header detected in response");
            // A present header is logged even when it does not signal maintenance; only the value
            // "1" returns true, so "0" yields false.
            return maintHeader.toLowerCase(Locale.ROOT).equals("1");
        }
        return false;
    }

    private Response maintenanceResponse(Response original) {
        Response.Builder builder = original.newBuilder();
        // The copy keeps the original request and headers; only the status becomes 503 and the
        // body becomes a fixed HTML page.
        builder.code(503);
        builder.body(ResponseBody.create("<!DOCTYPE html><html><body><h1>Server Maintenance</h1><p>Oh No!</p></body></html>", MediaType.get("text/html")));
        return builder.build();
    }

    private boolean isMaintenanceSimulated() {
        return this.maintenanceSettings.maintenance.simulateResponse();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder requestBuilder = chain.request().newBuilder();

        // All three request headers are added only on test builds; other builds send the request
        // unchanged.
        if (EnvironmentConfig.getInstance().isTestBuild()) {
            if (this.maintenanceSettings.maintenance.maintenanceHeaderEnabled()) {
                requestBuilder = requestBuilder.addHeader("enable_maint", "1");
            }
            if (this.maintenanceSettings.maintenance.bypassMaintenanceHeaderEnabled()) {
                requestBuilder = requestBuilder.addHeader("bypass_maint", "1");
            }
            String datacenter = this.maintenanceSettings.maintenance.dataCenterHeader();
            if (datacenter != null) {
                requestBuilder = requestBuilder.addHeader("x-sm-datacenter", datacenter);
            }
        }

        Response response = chain.proceed(requestBuilder.build());
        // The event is emitted before any simulated replacement, so under simulation both the
        // event and the 503 occur.
        if (isMaintenanceResponse(response)) {
            this.sessionObservable.emitMaintenanceHeaderDetected();
        }
        if (EnvironmentConfig.getInstance().isTestBuild() && isMaintenanceSimulated()) {
            // The real response is closed first to release its body, since only its metadata is
            // reused in the replacement.
            response.close();
            return this.maintenanceResponse(response);
        }
        return response;
    }
}
