/*
 * Stands in for the measurement SDK's accessor of the flag set c8_2: p.get() hands out that set,
 * whose flags are its static fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class a8_2 {
    public static final Supplier<Class<c8_2>> p = () -> c8_2.class;
}
