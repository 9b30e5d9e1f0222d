/*
 * Stands in for the measurement SDK's accessor of the flag set r9: p.get() hands out that set,
 * whose flags are its static fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class p9 {
    public static final Supplier<Class<r9>> p = () -> r9.class;
}
