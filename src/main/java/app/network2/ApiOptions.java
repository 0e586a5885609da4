package app.network2;

/**
 * Pairs the maintenance and include flag sets, and neither is checked for null here.
 */
public class ApiOptions {

  public final MaintenanceFlags maintenance;

  public final IncludeFlags includes;

  public ApiOptions(MaintenanceFlags maintenance, IncludeFlags includes) {
    this.maintenance = maintenance;
    this.includes = includes;
  }

  public interface MaintenanceFlags {

    String dataCenterHeader();

    /** Include the Bypass-Maintenance header. */
    boolean bypassMaintenanceHeaderEnabled();

    /** Include the Maintenance header. */
    boolean maintenanceHeaderEnabled();

    /** Returns true if a simulated response should be returned. */
    boolean simulateResponse();
  }

  public interface IncludeFlags {

    /** True if the request/response should contain the 'owner' information where possible */
    boolean includeGroupOwner();

    /**
     * True if the request/response should contain the response based pricing data
     */
    boolean includeResponseBasedPricing();

    /**
     * True if the request/response should contain the 'permissions' information where possible <br>
     */
    boolean includePermissions();

    /**
     * These flags default to false, so implementations override only the ones they switch on. The
     * three flags above have no default and must always be implemented.
     */
    default boolean includeDataFeaturesBWAI() {
      return false;
    }

    default boolean includeAssetPerms() {
      return false;
    }

    default boolean includeSeatRequestStatus() {
      return false;
    }

    default boolean includeResponseBaseAccessControl() {
      return false;
    }
  }
}
