/*
 * A field with options whose answer is free text rather than an option index. The answer starts as
 * an empty string when built from JSON. When restored from a Parcel, it is read after the base
 * fields and options.
 */
package app.nre.model;

import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceTextFieldModel extends OptionsFieldModel {

    public ChoiceTextFieldModel(JSONObject obj) throws JSONException {
        super(obj);
        this.answer = "";
    }

    protected ChoiceTextFieldModel(Parcel in) {
        super(in);
        // Read last to match writeToParcel, which writes the answer after everything written by
        // the superclass.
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
        // TextUtils.isEmpty treats null and "" alike, so a null answer counts as unanswered.
        // setAnswer accepts any Object, but this cast and the one in writeToParcel need a String
        // or null.
        return !TextUtils.isEmpty((CharSequence) answer);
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

    public static final Creator<ChoiceTextFieldModel> CREATOR = new Creator<ChoiceTextFieldModel>() {
        @Override
        public ChoiceTextFieldModel createFromParcel(Parcel in) {
            return new ChoiceTextFieldModel(in);
        }

        @Override
        public ChoiceTextFieldModel[] newArray(int size) {
            return new ChoiceTextFieldModel[size];
        }
    };
}
