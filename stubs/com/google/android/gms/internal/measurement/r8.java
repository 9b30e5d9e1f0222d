/*
 * Stands in for the measurement SDK's accessor of the flag set t8: p.get() hands out that set,
 * whose flags are its static fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class r8 {
    public static final Supplier<Class<t8>> p = () -> t8.class;
}
