/*
 * A field with options where several may be picked. The answer is a list of Integers that
 * getAnswer returns as a JSONArray, and the list is written after the option list in a Parcel.
 */
package app.nre.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiChoiceFieldModel extends OptionsFieldModel {

    public MultiChoiceFieldModel(JSONObject obj) throws JSONException {
        super(obj);
        this.answer = new ArrayList<Integer>();
    }

    public MultiChoiceFieldModel(Parcel in) {
        super(in);
        // noinspection unchecked
        this.answer = new ArrayList<Integer>();
        // readList appends into the list it is given, so the answer is set to a fresh empty list
        // first.
        in.readList((List<Integer>) answer, LinkedList.class.getClassLoader());
    }

    @Override
    public Object getAnswer() {
        // Builds a new JSONArray from the current list on every call, rather than returning the
        // stored list.
        return new JSONArray((List<Integer>) answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean hasAnswer() {
        // An empty list means nothing is picked, so [] gives false and [2] gives true.
        return answer != null && !((List<Integer>) answer).isEmpty();
    }

    @Override
    public void clearAnswer() {
        // Assigns a new list rather than emptying the old one, so a list passed earlier to
        // setAnswer is left unchanged.
        answer = new ArrayList<Integer>();
        answered = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList((List<Integer>) answer);
    }

    public static final Creator<MultiChoiceFieldModel> CREATOR = new Creator<MultiChoiceFieldModel>() {

        @Override
        public MultiChoiceFieldModel createFromParcel(Parcel source) {
            return new MultiChoiceFieldModel(source);
        }

        @Override
        public MultiChoiceFieldModel[] newArray(int size) {
            return new MultiChoiceFieldModel[size];
        }
    };
}
