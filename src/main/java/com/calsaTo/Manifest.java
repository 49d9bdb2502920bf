/*
 * Holds the app's cloud-to-device message permission name.
 */
package com.calsaTo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.calsaTo.permission.C2D_MESSAGE";
    }
}
