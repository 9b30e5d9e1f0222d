/*
 * Stands in for the measurement SDK's accessor of the flag set w7_2: p.get() hands out that set,
 * whose flags are its static fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class u7_2 {
    public static final Supplier<Class<w7_2>> p = () -> w7_2.class;
}
