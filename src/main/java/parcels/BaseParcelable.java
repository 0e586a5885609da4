/*
 * Parcelable base that writes a name and then a list of tags. Subclasses add their own fields
 * after these two. Their Parcel constructors must call super first, so that reading happens in the
 * same order as writing.
 */
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class BaseParcelable implements Parcelable {

    private String name;
    private List tags;

    BaseParcelable() {
    }

    /**
     * Reads name, then tags, mirroring writeToParcel. A null list written with writeStringList
     * comes back as null.
     */
    BaseParcelable(Parcel in) {
        name = in.readString();
        tags = in.createStringArrayList();
    }

    public String getName() {
        return name;
    }

    public List getTags() {
        return tags;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(tags);
    }
}
