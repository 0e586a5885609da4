// Stand-in for the Usabilla SDK's form theme: the accent and text colours the app's banners use.
package com.usabilla.sdk.ubform.sdk.form.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

class UbInternalTheme(val colors: Colors = Colors()) : Parcelable {

    class Colors(val accent: Int = Color.parseColor("#00A862"), val text: Int = Color.BLACK)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(colors.accent)
        dest.writeInt(colors.text)
    }

    companion object CREATOR : Parcelable.Creator<UbInternalTheme> {
        override fun createFromParcel(source: Parcel) = UbInternalTheme(Colors(source.readInt(), source.readInt()))
        override fun newArray(size: Int) = arrayOfNulls<UbInternalTheme>(size)
    }
}
