/*
 * Stands in for one of the measurement SDK's flag sets: each field is one flag, read with a().
 */
package com.google.android.gms.internal.measurement;

public final class q7 {
    public static final Flag b = new Flag(false);
}
