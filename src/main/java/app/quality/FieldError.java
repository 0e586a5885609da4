package app.quality;

import com.calrelor.nre.data.constraint.ConstraintError;
import com.calrelor.nre.data.field.Field;

/**
 * A field that failed validation or was invalidated by logic, with its error, as the page shows it
 * on the field's panel.
 */
public class FieldError {
    public final Field field;
    public final ConstraintError error;

    public FieldError(Field field, ConstraintError error) {
        this.field = field;
        this.error = error;
    }

    @Override
    public String toString() {
        return "FieldError{field=" + (field != null ? field.getId() : null) + ", error=" + error + "}";
    }
}
