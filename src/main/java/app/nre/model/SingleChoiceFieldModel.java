/*
 * A field with options where at most one may be picked. The answer is an int that stays -1 until a
 * choice is set, and it is written after the options in a Parcel.
 */
package app.nre.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleChoiceFieldModel extends OptionsFieldModel {

    public SingleChoiceFieldModel(JSONObject obj) throws JSONException {
        super(obj);
        this.answer = -1;
    }

    protected SingleChoiceFieldModel(Parcel in) {
        super(in);
        this.answer = in.readInt();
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
        // Any value of 0 or above counts, so picking the first option (0) is an answer while -1 is
        // not.
        return answer != null && (int) answer >= 0;
    }

    @Override
    public void clearAnswer() {
        answer = -1;
        answered = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Unboxes the answer, so whatever setAnswer stored must be an Integer by the time the
        // field is parcelled.
        dest.writeInt((int) answer);
    }

    public static final Creator<SingleChoiceFieldModel> CREATOR = new Creator<SingleChoiceFieldModel>() {
        @Override
        public SingleChoiceFieldModel createFromParcel(Parcel in) {
            return new SingleChoiceFieldModel(in);
        }

        @Override
        public SingleChoiceFieldModel[] newArray(int size) {
            return new SingleChoiceFieldModel[size];
        }
    };
}
