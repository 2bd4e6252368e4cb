/*
 * Stand-in for Firebase's DatabaseError: handed to onCancelled when the data can't be read.
 */
package com.google.firebase.database;

public class DatabaseError {
}
