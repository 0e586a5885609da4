/*
 * Base for fields whose answer is an int, with -1 meaning none. It seeds, clears and parcels that
 * int, leaving hasAnswer and describeContents to subclasses.
 */
package app.nre.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IntegerFieldModel extends UbFieldModel {

    protected IntegerFieldModel(JSONObject obj) throws JSONException {
        super(obj);
        this.answer = -1;
    }

    protected IntegerFieldModel(Parcel in) {
        super(in);
        this.answer = in.readInt();
    }

    @Override
    public Object getAnswer() {
        return answer;
    }

    @Override
    public void clearAnswer() {
        answer = -1;
        answered = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Unboxes the answer, so a value stored through setAnswer must be an Integer or this
        // throws.
        dest.writeInt((int) answer);
    }
}
