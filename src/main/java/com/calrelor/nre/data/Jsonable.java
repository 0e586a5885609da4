/*
 * Lets an object render itself as a JSON string; Document extends it.
 */
package com.calrelor.nre.data;

public interface Jsonable {
    String toJson();
}
