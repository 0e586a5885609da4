/*
 * Works out a country code for the user by trying sources in a fixed order until one succeeds: the
 * SIM country, then the network country unless the phone is CDMA, then an injected locale country,
 * then reverse geocoding of the last network-provider location. The geocoding step runs only with
 * coarse location permission. Injection must set mContext and mLocaleCountry before getUserCountry
 * runs. It returns null when every source fails.
 */
package com.calrelor.baselib.common.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.logging.Logger2;
public class LocationUtils {

    /**
     * Used for the telephony service, the permission check, the location service and the Geocoder,
     * so it must be non-null before getUserCountry is called.
     */
    Context mContext;

    /**
     * Only used when it is exactly two characters long, and it is returned as given, without
     * uppercasing.
     */
    String mLocaleCountry;

    public String getUserCountry() {
        String userCountry = null;
        try {
            final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            // Codes are accepted only at length two, so an empty or longer SIM value falls through
            // to the network check.
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                // Locale.US keeps the uppercasing independent of the device language, so "us"
                // always becomes "US".
                userCountry = simCountry.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is skipped on CDMA phones
                final String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    userCountry = networkCountry.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
            // A failure anywhere in the telephony lookup, such as a null service, is only logged,
            // and the locale and geolocation steps still run.
            Logger2.error(e);
        }

        if (userCountry == null) {
            // try getting country from locale
            if (mLocaleCountry != null && mLocaleCountry.length() == 2) {
                userCountry = mLocaleCountry;
            }
        }

        if (userCountry == null) {
            // try getting country from geolocation
            if (androidx.core.content.ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                Geocoder geoCoder = new Geocoder(mContext, Locale.getDefault());
                // A null last-known location, when no fix is cached, skips geocoding and leaves
                // the result null.
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                List<Address> addresses = null;
                if (location != null) {
                    try {
                        // Only the first address is needed, so at most one result is requested. An
                        // IOException is swallowed and leaves the result null.
                        addresses = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && addresses.size() > 0) {
                            userCountry = addresses.get(0).getCountryCode();
                        }
                    } catch (IOException ignored) {}
                }
            }
        }

        return userCountry;
    }
}
