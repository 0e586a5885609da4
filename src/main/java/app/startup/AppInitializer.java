/*
 * Runs start-up work when the class is first initialized. Static fields are set in textual order,
 * so the device id and config snapshot are loaded before the static block calls init(), which runs
 * initAll().
 */
package app.startup;

import java.security.GeneralSecurityException;

import app.environment.Environment;
import app.snapshot.ConfigSnapshot;

public abstract class AppInitializer {

    public static final String deviceId = new Preferences().getDeviceId();

    public static final ConfigSnapshot snapshot = ConfigSnapshot.load();

    // Both aliases refer to the same snapshot instance.
    public static final ConfigSnapshot snapshotA = snapshot;
    public static final ConfigSnapshot snapshotB = snapshotA;

    static {
        try {
            init();
        } catch (GeneralSecurityException e) {
            // A checked exception cannot leave a static initializer, so it is wrapped. The class
            // then fails to initialize, and later uses of it get NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void init() throws GeneralSecurityException {
        initAll();
    }

    public static void initAll() throws GeneralSecurityException {
        Migrations.run();
        Telemetry.start();

        Preferences.setEnabled(true);

        // In a test environment the method stops here. Migrations, telemetry and preferences still
        // run, but notifications are left unchanged.
        if (Environment.isTest()) return;
        Notifications.setEnabled(true);
    }
}
