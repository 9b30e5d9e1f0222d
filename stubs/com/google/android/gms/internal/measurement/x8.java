/*
 * Stands in for the measurement SDK's accessor of the flag set z8: p.get() hands out that set,
 * whose flags are its static fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class x8 {
    public static final Supplier<Class<z8>> p = () -> z8.class;
}
