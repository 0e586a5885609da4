/*
 * Holds a title and value pair for one selectable option. OptionsFieldModel builds these from JSON
 * and writes them into a Parcel as part of its option list.
 */
package app.nre.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChoiceOption implements android.os.Parcelable {

    private String title;
    private String value;

    public ChoiceOption(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /**
     * Reads in the order writeToParcel writes, title then value; changing one side only would swap
     * the two fields.
     */
    public ChoiceOption(Parcel in) {
        title = in.readString();
        value = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
    }

    /**
     * Parcel.readList uses this to rebuild options after OptionsFieldModel supplies this class's
     * loader.
     */
    public static final Parcelable.Creator<ChoiceOption> CREATOR = new Creator<ChoiceOption>() {

        @Override
        public ChoiceOption createFromParcel(Parcel source) {
            return new ChoiceOption(source);
        }

        @Override
        public ChoiceOption[] newArray(int size) {
            return new ChoiceOption[size];
        }
    };

}
