/*
 * Holds a user's geo state, bound to JSON key "geo_state" through Moshi and defaulting to
 * AllowedAlways. To cross a Parcel, it stores the state as a JSON string via
 * UserDataGeoStateValuesAdapter and parses that string back.
 */
package com.calrelor.mpa.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class UserGeoState(
    @Json(name = "geo_state")
    var geoState: UserData.GeoStateValue = UserData.GeoStateValue.AllowedAlways()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<UserGeoState> {
        override fun createFromParcel(parcel: Parcel): UserGeoState {
            return UserGeoState(parcel)
        }

        override fun newArray(size: Int): Array<UserGeoState?> {
            return arrayOfNulls(size)
        }
    }

    // The geo state is stored in the parcel as its JSON form
    constructor(parcel: Parcel) : this(
        parcel.readString()!!.let { UserDataGeoStateValuesAdapter().fromJson(it) }
    ) {
    }

    /**
     * Writes exactly one string, matching the single readString in the parcel constructor; any new
     * field must be written and read in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(UserDataGeoStateValuesAdapter().toJson(geoState))
    }

    override fun describeContents(): Int {
        return 0
    }
}
