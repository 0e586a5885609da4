package com.calrelor.coreext.data.model;

import ef.g_2;
import ef.h_2;
import ef.i_2;
import ef.m_2;
import ef.n_2;
import ef.o_2;

import java.lang.reflect.Type;

import app.render.BooleanUtils;

/**
 * Boolean flag that is written as a bare value, unlike SmSmartEnabled, which wraps its flag in an
 * object.
 */
public class SmSmartVisible implements BooleanUtils.BooleanSupplier {

    public boolean visible;

    public SmSmartVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean get() {
        return visible;
    }

    public static class Serializer implements o_2 {
        @Override
        public i_2 serialize(Object obj, Type typeRef, n_2 context) { return serialize((SmSmartVisible)obj, typeRef, context); }

        public i_2 serialize(SmSmartVisible obj, Type typeRef, n_2 context) {
            return new m_2(Boolean.valueOf(obj.visible));
        }
    }

    public static class Deserializer implements h_2 {
        @Override
        public SmSmartVisible deserialize(i_2 json, Type typeOfT, g_2 context) {
            // A null element gives null. Any other element gives an instance, using the same
            // two-branch rule as SmSmartEnabled.
            if (json == null) {
                return null;
            }

            boolean visible = (!json.u() || !((m_2) json).B())
                    ? json.b()
                    : json.d() != 0; // if number -> 0 = false, non-zero numbers == true
            return new SmSmartVisible(visible);
        }
    }
}
