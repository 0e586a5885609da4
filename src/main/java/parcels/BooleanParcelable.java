/*
 * Parcelable that carries a boolean after the base name and tags. It is packed as one byte, and
 * CREATOR rebuilds it from a Parcel.
 */
package parcels;

import android.os.Parcel;

public class BooleanParcelable extends BaseParcelable {

    public static final Creator<BooleanParcelable> CREATOR = new Creator<BooleanParcelable>() {
        @Override
        public BooleanParcelable createFromParcel(Parcel in) {
            return new BooleanParcelable(in);
        }

        @Override
        public BooleanParcelable[] newArray(int size) {
            return new BooleanParcelable[size];
        }
    };

    private boolean flag;

    public BooleanParcelable() { }

    private BooleanParcelable(Parcel in) {
        super(in);

        // Any nonzero byte reads as true, matching the 0x01 written for true.
        flag = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public boolean isEnabled() {
        return flag;
    }

    public void setEnabled(boolean value) {
        flag = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Written after the base fields, so the reading constructor must read it last.
        dest.writeByte((byte) (flag ? 0x01 : 0x00));
    }
}
