package start

import org.robolectric.RobolectricTestRunner
import java.util.Properties

/**
 * Runs a test class on the test build: Robolectric, the host, installs the build's debuggable APK
 * (test_build_resource_apk in test_config.properties, made by build/resources.py) in place of the
 * default one, as a phone installs a debug build.
 */
class TestBuildRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getBuildSystemApiProperties(): Properties {
        val properties = Properties()
        properties.putAll(super.getBuildSystemApiProperties())
        properties.setProperty("android_resource_apk", properties.getProperty("test_build_resource_apk"))
        return properties
    }
}
