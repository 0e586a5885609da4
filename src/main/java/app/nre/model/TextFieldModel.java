/*
 * Base for fields whose answer is a String. The answer is seeded and cleared to "" and written
 * after the base fields in a Parcel.
 */
package app.nre.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TextFieldModel extends UbFieldModel {

    protected TextFieldModel(JSONObject obj) throws JSONException {
        super(obj);
        this.answer = "";
    }

    protected TextFieldModel(Parcel in) {
        super(in);
        this.answer = in.readString();
    }

    @Override
    public Object getAnswer() {
        return answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean hasAnswer() {
        // Requires a non-null String. For example, "" gives false and "a" gives true, while null
        // or another type set through setAnswer throws.
        return !((String) answer).isEmpty();
    }

    @Override
    public void clearAnswer() {
        answer = "";
        answered = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString((String) answer);
    }
}
