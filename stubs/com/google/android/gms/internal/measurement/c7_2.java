/*
 * Stands in for the measurement SDK's accessor of the flag set e7_2: p.get() hands out that set,
 * whose flags are its static fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class c7_2 {
    public static final Supplier<Class<e7_2>> p = () -> e7_2.class;

    public static Object a() {
        return p.get();
    }
}
