/*
 * Base for fields that offer a list of choices. Built from JSON, it turns each entry of the
 * "options" array into a ChoiceOption and shuffles the list once when "random" is true. Restored
 * from a Parcel, it keeps the stored order. Subclasses write their answer after the fields written
 * here.
 */
package app.nre.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OptionsFieldModel extends UbFieldModel {

    private List<ChoiceOption> options;
    private final boolean randomized;

    protected OptionsFieldModel(JSONObject obj) throws JSONException {
        super(obj);
        randomized = obj.optBoolean("random", false);
        options = new ArrayList<ChoiceOption>();
        // getJSONArray throws JSONException when "options" is missing or not an array, so every
        // field built this way needs that key.
        JSONArray jsonArray = obj.getJSONArray("options");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i ++) {
                // Each entry needs both "title" and "value"; a missing key throws and aborts
                // construction.
                String title = jsonArray.getJSONObject(i).getString("title");
                String value = jsonArray.getJSONObject(i).getString("value");
                options.add(new ChoiceOption(title, value));
            }
            if (randomized) {
                // The shuffle happens only here. The parcel keeps the shuffled order, so a
                // restored field lists options exactly as before.
                Collections.shuffle(options);
            }
        }
    }

    protected OptionsFieldModel(Parcel in) {
        super(in);
        options = new ArrayList<ChoiceOption>();
        // Reads in writeToParcel's order: base fields, then options, then the randomized byte.
        in.readList(options, ChoiceOption.class.getClassLoader());
        randomized = in.readByte() != 0;
    }

    public List<ChoiceOption> getOptions() {
        return options;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(options);
        dest.writeByte((byte) (randomized ? 1 : 0));
    }

}
