/*
 * Stands in for the measurement SDK's accessor of the flag set m9: p.get() hands out that set,
 * whose flags are its static fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class k9 {
    public static final Supplier<Class<m9>> p = () -> m9.class;
}
