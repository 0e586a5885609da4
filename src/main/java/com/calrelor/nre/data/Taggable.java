package com.calrelor.nre.data;

/**
 * Object tagging mechanism used to associate arbitrary data to a given entity.
 */
public interface Taggable {
    Taggable setTag(String key, Object tag);
    Object getTag(String key);

    /**
     * Keys by the runtime simple class name, so a null tag throws and classes sharing a simple
     * name overwrite each other.
     */
    default <T> Taggable setObj(T tag) {
        setTag(tag.getClass().getSimpleName(), tag);
        return this;
    }

    /**
     * Looks up klass's own simple name, so a subclass instance stored via setObj is not found
     * through its superclass.
     */
    default <T> T getObj(Class<T> klass) {
        Object obj = getTag(klass.getSimpleName());
        return klass.isInstance(obj) ? klass.cast(obj) : null;
    }
}
