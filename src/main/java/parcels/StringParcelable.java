/*
 * Parcelable that carries an optional string after the base name and tags; CREATOR rebuilds it
 * from a Parcel.
 */
package parcels;

import android.os.Parcel;

public class StringParcelable extends BaseParcelable {

    public static final Creator<StringParcelable> CREATOR = new Creator<StringParcelable>() {
        @Override
        public StringParcelable createFromParcel(Parcel in) {
            return new StringParcelable(in);
        }

        @Override
        public StringParcelable[] newArray(int size) {
            return new StringParcelable[size];
        }
    };

    private String value;

    public StringParcelable() { }

    private StringParcelable(Parcel in) {
        super(in);

        // Read after super(in) consumes name and tags, matching the write order. A null value
        // written with writeString reads back as null.
        value = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or similar special objects.
        return 0;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Must stay last so its position matches the read in the Parcel constructor.
        dest.writeString(value);
    }
}
