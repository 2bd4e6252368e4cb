/*
 * Stand-in for the Firebase Realtime Database client, which no registry serves here and whose
 * server can't be had. The database is one JSON tree, read from the file that the system
 * property firebase.data names; no property, or no file, is an empty database.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(null);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
