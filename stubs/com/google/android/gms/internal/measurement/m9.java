/*
 * Stands in for one of the measurement SDK's flag sets: each field is one flag, read with a().
 */
package com.google.android.gms.internal.measurement;

public final class m9 {
    public static final Flag a = new Flag(false),
            b = new Flag(false),
            d = new Flag(false);
}
