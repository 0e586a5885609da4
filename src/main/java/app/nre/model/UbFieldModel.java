/*
 * Base for one form field: it holds the type, name, title, required and enabled flags, logic rule,
 * theme and an answer whose type each subclass fixes. Built from JSON, it reads "type" and the
 * optional "name", "title" and "required". Restored from a Parcel, it reads in the order
 * writeToParcel writes, and subclasses append their data after it. setAnswer marks the field
 * answered, clearAnswer and setEnabled(false) reset it, and isValid combines enabled, required and
 * hasAnswer.
 */
package app.nre.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.usabilla.sdk.ubform.sdk.field.view.common.c_2;
import com.usabilla.sdk.ubform.sdk.form.model.UbInternalTheme;

import org.json.JSONException;
import org.json.JSONObject;

import parcels.BooleanParcelable;

public abstract class UbFieldModel implements Parcelable {

    private UbInternalTheme theme;
    private c_2 type;
    protected Object answer;
    private String title;
    private String name;
    protected boolean answered;
    private boolean required;
    private boolean enabled;
    private BooleanParcelable logicRule;

    public UbFieldModel(JSONObject obj) throws JSONException {
        // "type" is mandatory, because getString throws JSONException when it is missing.
        type = c_2.b(obj.getString("type"));
        // New fields start enabled and unanswered. required stays false when its key is absent,
        // and logicRule and theme stay null until their setters run.
        enabled = true;
        answered = false;
        if (obj.has("name")) {
            name = obj.getString("name");
        }
        if (obj.has("title")) {
            title = obj.getString("title");
        }
        if (obj.has("required")) {
            required = obj.getBoolean("required");
        }
    }

    /**
     * A Parcel stores no field names, so this order must match writeToParcel exactly, and subclass
     * constructors read their data only after this returns.
     */
    protected UbFieldModel(Parcel in) {
        answered = in.readByte() != 0;
        name = in.readString();
        title = in.readString();
        required = in.readByte() != 0;
        type = (c_2) in.readSerializable();
        enabled = in.readByte() != 0;
        logicRule = in.readParcelable(BooleanParcelable.class.getClassLoader());
        theme = in.readParcelable(UbInternalTheme.class.getClassLoader());
    }

    public abstract Object getAnswer();

    public c_2 getType() {
        return type;
    }

    /**
     * Returns the stored answer as is, while getAnswer lets a subclass convert it, as
     * MultiChoiceFieldModel does with a JSONArray.
     */
    public Object getValue() {
        return answer;
    }

    public String getName() {
        return name;
    }

    public BooleanParcelable getLogicRule() {
        return logicRule;
    }

    public UbInternalTheme getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    public abstract boolean hasAnswer();

    public boolean isRequired() {
        return required;
    }

    public boolean isAnswered() {
        return answered;
    }

    public boolean isValid() {
        // A disabled or optional field is always valid; otherwise it needs an answer. For example,
        // a required, enabled SingleChoiceFieldModel with answer -1 gives false.
        return !enabled || !required || hasAnswer();
    }

    public abstract void clearAnswer();

    public void setName(String name) {
        this.name = name;
    }

    public void setType(c_2 type) {
        this.type = type;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
        // Any call marks the field answered, even with an empty value, while hasAnswer still
        // judges the content.
        this.answered = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling clears the answer, so a field that is disabled and later re-enabled starts
        // empty.
        if (!enabled) {
            clearAnswer();
        }
    }

    public void setLogicRule(BooleanParcelable logicRule) {
        this.logicRule = logicRule;
    }

    public void setTheme(UbInternalTheme theme) {
        this.theme = theme;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (answered ? 1 : 0));
        dest.writeString(name);
        dest.writeString(title);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeSerializable(type);
        dest.writeByte((byte) (enabled ? 1 : 0));
        // A null logicRule or theme is written as null and comes back as null in the Parcel
        // constructor.
        dest.writeParcelable(logicRule, flags);
        dest.writeParcelable(theme, flags);
    }
}
