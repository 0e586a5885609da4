/*
 * Keeps arbitrary objects alive across an Android save and restore cycle. The object goes into a
 * static map, and only an int token goes into the Bundle. save stores under a name and writes the
 * token; restore reads the token back and removes the object, so each saved state restores at most
 * once. The static map lasts only as long as the process, so after process death restore finds no
 * entry and returns null.
 */
package app.render;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class StateStore {
    /**
     * Static and shared by every instance; keys are tokens. Each instance's tokens map ties names
     * to its own entries.
     */
    static Map states = new HashMap();
    Map tokens = new HashMap();

    public void clear() {
        remove("state");
    }

    public void remove(String name) {
        Integer token = (Integer) tokens.get(name);
        if (token != null) {
            tokens.remove(name);
            states.remove(token);
        }
    }

    public Object restore(Bundle bundle) {
        return restore(bundle, "state");
    }

    public Object restore(Bundle bundle, String name) {
        if (bundle == null) {
            return null;
        }
        // -1 marks a missing key; issued tokens start at 2000.
        int token = bundle.getInt("_PersistentState_" + name, -1);
        if (token == -1) {
            return null;
        }
        tokens.remove(name);
        // Removing here makes restore one-shot: a second restore from the same bundle returns
        // null.
        StoredState state = (StoredState) states.remove(token);
        if (state == null) {
            return null;
        }
        return state.value;
    }

    public void save(Bundle bundle, Object state) {
        save(bundle, "state", state);
    }

    public void save(Bundle bundle, String name, Object state) {
        // Drops this instance's earlier entry under the same name, so repeated saves do not pile
        // up in the static map.
        remove(name);
        StoredState wrapper = new StoredState(state);
        states.put(wrapper.token, wrapper);
        bundle.putInt("_PersistentState_" + name, wrapper.token);
        tokens.put(name, wrapper.token);
    }

    public interface StateMarker {
    }

    static class StoredState implements StateMarker {
        /**
         * Static counter shared by all StoredState objects: the first state gets 2000, the next
         * 2001, and so on.
         */
        static int nextToken = 2000;
        final int token = nextToken++;
        final Object value;

        StoredState(Object value) {
            this.value = value;
        }
    }
}
