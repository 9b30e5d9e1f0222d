/*
 * Stands in for one of the measurement SDK's flag sets: each field is one flag, read with a().
 */
package com.google.android.gms.internal.measurement;

public final class z8 {
    public static final Flag c = new Flag(0.0),
            d = new Flag(0L),
            f = new Flag("");
}
