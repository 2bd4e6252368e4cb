/*
 * Stand-in for Firebase's DatabaseReference: a path into the JSON tree named by the system
 * property firebase.data (see FirebaseDatabase).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path == null ? name : path + "/" + name);
    }

    /**
     * Reads the tree as it stands now and hands this path's part of it to the listener on the
     * main thread, after this call returns; a file that can't be read or parsed cancels instead.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        File file = new File(System.getProperty("firebase.data", ""));
        try {
            DataSnapshot root = new DataSnapshot(file.isFile()
                    ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject());
            final DataSnapshot snapshot = path == null ? root : root.child(path);
            main.postAtTime(() -> listener.onDataChange(snapshot), listener, SystemClock.uptimeMillis());
        } catch (IOException | JSONException e) {
            main.postAtTime(() -> listener.onCancelled(new DatabaseError()), listener, SystemClock.uptimeMillis());
        }
        return listener;
    }

    /** Drops the listener's delivery if it has not run yet; the tree is not watched after that. */
    public void removeEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).removeCallbacksAndMessages(listener);
    }
}
