/*
 * Interface with four void methods, each taking the object to populate. Three take nested holder
 * types from other classes, and one takes a ConnectivityMonitor directly.
 */
package injection;

import app.plan.Plan;

import com.calrelor.baselib.common.system.ConnectivityMonitor;
import com.calrelor.baselib.common.system.EnvironmentConfig;
import com.calrelor.baselib.services.GraphGateway;

/**
 * Injects dependencies into the given objects.
 */
public interface InjectionComponent {
    void injectEnvironment(EnvironmentConfig.InjectHolder injectHolder);

    void injectGraphGateway(GraphGateway.InjectHolder injectHolder);

    void injectRewards(Plan.ContextHolder injectHolder);

    void injectConnectivityMonitor(ConnectivityMonitor monitor);

}
