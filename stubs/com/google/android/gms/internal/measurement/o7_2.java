/*
 * Stands in for the measurement SDK's accessor of the flag set q7: p.get() hands out that set,
 * whose flags are its static fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class o7_2 {
    public static final Supplier<Class<q7>> p = () -> q7.class;
}
