/*
 * Stands in for one of the measurement SDK's flag sets: each field is one flag, read with a().
 */
package com.google.android.gms.internal.measurement;

public final class y6_2 {
    public static final Flag c = new Flag(false),
            t = new Flag(0L),
            H = new Flag(0L),
            e0 = new Flag(""),
            i = new Flag(0L),
            G = new Flag(""),
            K = new Flag(""),
            v = new Flag(0L),
            M = new Flag(0L),
            d = new Flag(0L),
            s = new Flag(0L),
            D = new Flag(0L),
            m = new Flag(0L),
            X = new Flag(0L),
            a0 = new Flag(0L),
            b0 = new Flag(0L),
            C = new Flag(0L),
            w = new Flag(0L),
            h = new Flag(0L),
            P = new Flag(0L),
            R = new Flag(0L),
            E = new Flag(""),
            Z = new Flag(0L);
}
