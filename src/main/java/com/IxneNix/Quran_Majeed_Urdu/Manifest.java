/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.IxneNix.Quran_Majeed_Urdu;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.IxneNix.Quran_Majeed_Urdu.permission.C2D_MESSAGE";
    }
}
