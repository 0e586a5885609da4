package com.calrelor.coreext.data.model;

import ef.g_2;
import ef.h_2;
import ef.i_2;
import ef.k_2;
import ef.m_2;
import ef.n_2;
import ef.o_2;

import java.lang.reflect.Type;

import app.render.BooleanUtils;

/**
 * Boolean flag read from an object that holds an "enabled" member. Writing it always produces that
 * object form again.
 */
public class SmSmartEnabled implements BooleanUtils.BooleanSupplier {

    public boolean enabled;

    private static final String PROPERTY_NAME = "enabled";

    public SmSmartEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean get() {
        return enabled;
    }

    public static class Serializer implements o_2 {
        @Override
        public i_2 serialize(Object obj, Type typeRef, n_2 context) { return serialize((SmSmartEnabled)obj, typeRef, context); }

        public i_2 serialize(SmSmartEnabled obj, Type typeRef, n_2 context) {
            k_2 serContainer = new k_2();
            serContainer.x(PROPERTY_NAME, obj.enabled);
            return serContainer;
        }
    }

    public static class Deserializer implements h_2 {
        @Override
        public SmSmartEnabled deserialize(i_2 json, Type typeOfT, g_2 context) {
            if (json == null) {
                return null;
            }

            // When the "enabled" lookup gives null, the result is null, not a disabled instance.
            final i_2 enabledElement = json.i().A(PROPERTY_NAME);
            if (enabledElement == null) {
                return null;
            }
            // The first branch reads the element as a boolean. The second converts it through d(),
            // where 0 gives false and any other value gives true.
            if (!enabledElement.u() || !((m_2) enabledElement).B()) {
                return new SmSmartEnabled(enabledElement.b());
            } else {
                return new SmSmartEnabled(enabledElement.d() != 0);
            }
        }
    }
}
