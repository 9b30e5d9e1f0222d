/*
 * Stands in for the measurement SDK's accessor of the flag set a9: p.get() hands out that set,
 * whose flags are its static fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class y8 {
    public static final Supplier<Class<a9>> p = () -> a9.class;
}
