/*
 * Stand-in for Firebase's DataSnapshot: the JSON value at one path, as it stood when read.
 */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object found = value;
        for (String name : path.split("/")) {
            found = found instanceof JSONObject ? ((JSONObject) found).opt(name) : null;
        }
        return new DataSnapshot(found);
    }

    /** The JSON value here (a string stays a string), or null where nothing is. */
    public Object getValue() {
        return value == JSONObject.NULL ? null : value;
    }
}
