/*
 * Holds a user's profile, consent flags and settings as Moshi reads them, with snake_case JSON
 * keys mapped through @Json, and lets the object be passed between Android components as a
 * Parcelable. Writing goes through writeToParcel and reading through the Parcel constructor, and
 * the two must handle the fields in the same order with the same encodings. The geo state travels
 * as the string produced by UserDataGeoStateValuesAdapter, and notification settings use a
 * count-prefixed encoding. Helper methods derive an age restriction, reset the consent flags,
 * format permission flags for display and build a phone prompt.
 */
package com.calrelor.mpa.data.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.calrelor.rewards.R

class UserData(
    @Json(name = "geo_state")
    var geoState: GeoStateValue = GeoStateValue.AllowedAlways(),
    @Json(name = "selected_charity")
    var selectedCharity: Int? = null,
    @Json(name = "notification_settings")
    var notificationSettings: Map<String, Boolean>? = null,
    @Json(name = "payout_method")
    var payoutMethod: PayoutMethodValue = PayoutMethodValue.Unknown,
    @Json(name = "phone_number_verified")
    var phoneNumberVerified: Boolean = false,
    @Json(name = "phone_number_confirmed")
    var phoneNumberConfirmed: Boolean = true,
    @Json(name = "phone_number_last_four")
    var phoneNumberLastFour: String? = null,
    @Json(name = "has_seen_ccpa")
    var hasSeenCcpaConsent: Boolean = true,
    @Json(name = "has_ccpa_perms")
    var hasCcpaConsent: Boolean = true,
    @Json(name = "first_name")
    var firstname: String? = null,
    @Json(name = "last_name")
    var lastName: String? = null,
    @Json(name = "zip_code")
    var zipCode: String? = null,
    @Json(name = "date_of_birth")
    var dateOfBirth: String? = null,
    @Json(name = "phone_number")
    var phoneNumber: String? = null,
    @Json(name = "kyc_verified")
    var kycVerified: Boolean = false,
    @Json(name = "kyc_retry_exceeded")
    var kycRetryExceeded: Boolean = true,
    @Json(name = "kyc_consent_confirmed")
    var kycConsentConfirmed: Boolean = true,
    @Json(name = "kyc_experiment_enabled")
    var kycExperimentEnabled: Boolean = true,
    @Json(name = "selected_reward")
    var selectedReward: Int? = null,
    @Json(name = "public_id")
    var publicId: String = "",
    @Json(name = "has_seen_geo")
    var hasSeenGeo: Boolean = true,
    @Json(name = "has_seen_notifications")
    var hasSeenNotifications: Boolean = false,
    @Json(name = "ab_test_groups")
    var abTestGroups: List<String>? = null,
    @Json(name = "cashout_allowed")
    var cashoutAllowed: Boolean = true,
    var email: String? = null,
    var userId: String? = null,
    var age: Int = -1,
    var gender: String = "",
) : Parcelable {

    // Reads the fields in exactly the order writeToParcel writes them, so changing one side
    // without the other shifts every later read. Nullable Ints come back through readValue, so a
    // null written by writeValue is read back as null. Notification settings always come back as a
    // map, which is empty when the written map was null or empty.
    constructor(parcel: Parcel) : this(
        UserDataGeoStateValuesAdapter().fromJson(parcel.readString()!!),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        unparcelNotificationSettings(parcel),
        PayoutMethodValuesAdapter().fromJson(parcel.readString()!!),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.createStringArrayList(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
    )

    // Each Boolean is stored as one byte, 1 for true and 0 for false, and the constructor treats
    // any nonzero byte as true.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(UserDataGeoStateValuesAdapter().toJson(geoState))
        parcel.writeValue(selectedCharity)
        // Count-prefixed, so the reader knows how many key/flag pairs follow.
        parcelNotificationSettings(parcel)
        parcel.writeString(PayoutMethodValuesAdapter().toJson(payoutMethod))
        parcel.writeByte(if (phoneNumberVerified) 1 else 0)
        parcel.writeByte(if (phoneNumberConfirmed) 1 else 0)
        parcel.writeString(phoneNumberLastFour)
        parcel.writeByte(if (hasSeenCcpaConsent) 1 else 0)
        parcel.writeByte(if (hasCcpaConsent) 1 else 0)
        parcel.writeString(firstname)
        parcel.writeString(lastName)
        parcel.writeString(zipCode)
        parcel.writeString(dateOfBirth)
        parcel.writeString(phoneNumber)
        parcel.writeByte(if (kycVerified) 1 else 0)
        parcel.writeByte(if (kycRetryExceeded) 1 else 0)
        parcel.writeByte(if (kycConsentConfirmed) 1 else 0)
        parcel.writeByte(if (kycExperimentEnabled) 1 else 0)
        parcel.writeValue(selectedReward)
        parcel.writeString(publicId)
        parcel.writeByte(if (hasSeenGeo) 1 else 0)
        parcel.writeByte(if (hasSeenNotifications) 1 else 0)
        parcel.writeStringList(abTestGroups)
        parcel.writeByte(if (cashoutAllowed) 1 else 0)
        parcel.writeString(email)
        parcel.writeString(userId)
        parcel.writeInt(age)
        parcel.writeString(gender)
    }

    // Writes the entry count (0 when null or empty), then each key with its flag as a byte
    private fun parcelNotificationSettings(parcel: Parcel) {
        val settings = notificationSettings
        if (!settings.isNullOrEmpty()) {
            parcel.writeInt(settings.size)
            settings.forEach { entry ->
                parcel.writeString(entry.key)
                if (entry.value) parcel.writeByte(1.toByte()) else parcel.writeByte(0.toByte())
            }
        } else {
            parcel.writeInt(0)
        }
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // True only for ages 0 to 17. For example, 17 gives true and 18 gives false, while the default
    // -1 falls outside the range and also gives false.
    fun restricted(): Boolean {
        val minAge = 18
        return age in 0..<minAge
    }

    // Android looks up this CREATOR to rebuild UserData from a parcel. newArray returns a
    // null-filled array of the requested size.
    companion object CREATOR : Parcelable.Creator<UserData> {
        override fun createFromParcel(parcel: Parcel): UserData {
            return UserData(parcel)
        }

        override fun newArray(size: Int): Array<UserData?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the count, then that many key/byte pairs. A count of 0 or less yields an empty
         * map, and only a byte equal to 1 becomes true, matching the 1/0 written by
         * parcelNotificationSettings.
         */
        private fun unparcelNotificationSettings(parcel: Parcel): Map<String, Boolean> {
            val size = parcel.readInt()
            val map = hashMapOf<String, Boolean>()
            if (size > 0) {
                for (i in 0 until size) {
                    map[parcel.readString()!!] = parcel.readByte() == 1.toByte()
                }
            }
            return map
        }

    }

    sealed class GeoStateValue {
        class AllowedAlways : GeoStateValue()
        class AllowedInUse : GeoStateValue()
        class Denied : GeoStateValue()
        class Unknown : GeoStateValue()

        /**
         * The default toString is the class name plus "@" and the hex hashCode, and hashCode here
         * depends only on the subclass. Two instances of the same subclass therefore compare
         * equal; for example, two separate Denied() objects are equal.
         */
        override fun equals(other: Any?): Boolean {
            return this.toString() == other?.toString()
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }

    }

    // Each value is an object, so there is one instance per value and comparison is by identity.
    sealed class PayoutMethodValue {
        object Charity : PayoutMethodValue()
        object Payment : PayoutMethodValue()
        object Unknown : PayoutMethodValue()
    }

    // Sets the geo state to AllowedAlways and marks hasSeenGeo and both CCPA flags true, the same
    // values these fields take by default. hasSeenNotifications is left as it is.
    fun convertUnusedFlagsToTrue() {
        geoState = GeoStateValue.AllowedAlways()
        hasSeenGeo = true
        hasSeenCcpaConsent = true
        hasCcpaConsent = true
    }

    // Produces five newline-terminated lines, one per permission field, with each Boolean shown as
    // T or F. The geo state line uses GeoStateValue's toString.
    fun permissionsToString(): String {
        var userDataStr = ""
        userDataStr += "Profile: Geo state = $geoState\n"
        userDataStr += "Profile: hasSeenGeo = ${if (hasSeenGeo) "T" else "F"}\n"
        userDataStr += "Profile: hasSeenNotifications = ${if (hasSeenNotifications) "T" else "F"}\n"
        userDataStr += "Profile: hasSeenCcpaConsent = ${if (hasSeenCcpaConsent) "T" else "F"}\n"
        userDataStr += "Profile: hasCcpaConsent = ${if (hasCcpaConsent) "T" else "F"}\n"
        return userDataStr
    }

    // Fills the string resource's placeholder with phoneNumberLastFour.
    fun formattedPhoneOnFile(context: Context): String {
        return context.getString(R.string.phoneNumberOnFileEnterVerificationCode, phoneNumberLastFour)
    }
}
