/*
 * Holds one permission name string, C2D_MESSAGE, as a nested constant.
 */
package com.example.naveed.cnicnew;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.data.idtracker.pk.permission.C2D_MESSAGE";
    }
}
