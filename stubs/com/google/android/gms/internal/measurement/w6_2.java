/*
 * Stands in for the measurement SDK's accessor of the flag set y6_2: p.get() hands out that set,
 * whose flags are its static fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class w6_2 {
    public static final Supplier<Class<y6_2>> p = () -> y6_2.class;
}
