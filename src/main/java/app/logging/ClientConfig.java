package app.logging;

/**
 * The build's client settings handed to the network module and the startup entries: whether every
 * certificate chain goes through the platform trust manager, the application id, version name,
 * version code and product name.
 */
public class ClientConfig {
    public final boolean trustAllCerts;
    public final String appName;
    public final String appVersion;
    public final int appBuild;
    public final String productName;

    public ClientConfig(boolean trustAllCerts, String appName, String appVersion, int appBuild, String productName) {
        this.trustAllCerts = trustAllCerts;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appBuild = appBuild;
        this.productName = productName;
    }
}
