/*
 * Stands in for the measurement SDK's accessor of the flag set f9: p.get() hands out that set,
 * whose flags are its static fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class d9 {
    public static final Supplier<Class<f9>> p = () -> f9.class;
}
