/*
 * Maps an integer kind, fixed at construction, to one typed flag read, so a single class can back
 * many ValueSource instances. get() switches on kind, calls get() on a holder's p field, reads one
 * flag through a(), casts it to Boolean, Long, Double or String, and returns it boxed. Several
 * Long flags are narrowed to int first.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.a9;
import com.google.android.gms.internal.measurement.c7_2;
import com.google.android.gms.internal.measurement.d9;
import com.google.android.gms.internal.measurement.e7_2;
import com.google.android.gms.internal.measurement.f9;
import com.google.android.gms.internal.measurement.p9;
import com.google.android.gms.internal.measurement.r9;
import com.google.android.gms.internal.measurement.u7_2;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.w7_2;
import com.google.android.gms.internal.measurement.x8;
import com.google.android.gms.internal.measurement.y6_2;
import com.google.android.gms.internal.measurement.y8;
import com.google.android.gms.internal.measurement.z8;

// Returns the flag value selected by kind.
public final class ConfigValueSupplier
implements ValueSource {
    /**
     * Chooses the branch in get(). Values 0 through 28 each have their own case, and every other
     * value, negative ones included, takes the fallback after the switch.
     */
    public final int kind;

    public ConfigValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Every case has the same shape: the result of the holder's p.get() is discarded, and only
        // the a() read that follows supplies the return value.
        switch (this.kind) {
            case 28: {
                u7_2.p.get(); 
                Boolean b = (Boolean)w7_2.c.a(); 
                // getClass() here works as a null check: it throws NullPointerException if the
                // flag read returned null, so this kind never yields null.
                b.getClass(); 
                return b;
            }
            case 27: {
                u7_2.p.get(); 
                Boolean b = (Boolean)w7_2.a.a(); 
                b.getClass(); 
                return b;
            }
            case 26: {
                y8.p.get(); 
                Boolean b = (Boolean)a9.a.a(); 
                b.getClass(); 
                return b;
            }
            case 25: {
                w6_2.p.get(); 
                Boolean b = (Boolean)y6_2.c.a(); 
                b.getClass(); 
                return b;
            }
            case 24: {
                w6_2.p.get(); 
                // The narrowing cast keeps only the low 32 bits, so a stored 4294967297L comes
                // back as 1. The result is boxed as Integer rather than Long.
                return (int)(((Long)y6_2.t.a()).longValue());
            }
            case 23: {
                w6_2.p.get(); 
                Long l = (Long)y6_2.H.a(); 
                l.getClass(); 
                return l;
            }
            case 22: {
                d9.p.get(); 
                Boolean b = (Boolean)f9.c.a(); 
                b.getClass(); 
                return b;
            }
            case 21: {
                w6_2.p.get(); 
                // String cases have no getClass() check, so a null flag value is passed straight
                // back to the caller.
                return (String)y6_2.e0.a();
            }
            case 20: {
                w6_2.p.get(); 
                Long l = (Long)y6_2.i.a(); 
                l.getClass(); 
                return l;
            }
            case 19: {
                w6_2.p.get(); 
                return (String)y6_2.G.a();
            }
            case 18: {
                w6_2.p.get(); 
                return (String)y6_2.K.a();
            }
            case 17: {
                w6_2.p.get(); 
                return (int)(((Long)y6_2.v.a()).longValue());
            }
            case 16: {
                w6_2.p.get(); 
                Long l = (Long)y6_2.M.a(); 
                l.getClass(); 
                return l;
            }
            case 15: {
                w6_2.p.get(); 
                return (int)(((Long)y6_2.d.a()).longValue());
            }
            case 14: {
                w6_2.p.get(); 
                return (int)(((Long)y6_2.s.a()).longValue());
            }
            case 13: {
                x8.p.get(); 
                // This is the only Double-typed flag in the switch, and it is null-checked the
                // same way as the Boolean and Long cases.
                Double d = (Double)z8.c.a(); 
                d.getClass(); 
                return d;
            }
            case 12: {
                x8.p.get(); 
                return (int)(((Long)z8.d.a()).longValue());
            }
            case 11: {
                // Kinds 0 and 11 read from the same holder pair, c7_2 and e7_2, but read different
                // flags.
                c7_2.p.get(); 
                Boolean b = (Boolean)e7_2.d.a(); 
                b.getClass(); 
                return b;
            }
            case 10: {
                x8.p.get(); 
                return (String)z8.f.a();
            }
            case 9: {
                w6_2.p.get(); 
                Long l = (Long)y6_2.D.a(); 
                l.getClass(); 
                return l;
            }
            case 8: {
                w6_2.p.get(); 
                return (int)(((Long)y6_2.m.a()).longValue());
            }
            case 7: {
                w6_2.p.get(); 
                Long l = (Long)y6_2.X.a(); 
                l.getClass(); 
                return l;
            }
            case 6: {
                w6_2.p.get(); 
                return (int)(((Long)y6_2.a0.a()).longValue());
            }
            case 5: {
                w6_2.p.get(); 
                Long l = (Long)y6_2.b0.a(); 
                l.getClass(); 
                return l;
            }
            case 4: {
                w6_2.p.get(); 
                Long l = (Long)y6_2.C.a(); 
                l.getClass(); 
                return l;
            }
            case 3: {
                w6_2.p.get(); 
                Long l = (Long)y6_2.w.a(); 
                l.getClass(); 
                return l;
            }
            case 2: {
                w6_2.p.get(); 
                Long l = (Long)y6_2.h.a(); 
                l.getClass(); 
                return l;
            }
            case 1: {
                w6_2.p.get(); 
                Long l = (Long)y6_2.P.a(); 
                l.getClass(); 
                return l;
            }
            case 0: {
                c7_2.p.get(); 
                Boolean b = (Boolean)e7_2.b.a(); 
                b.getClass(); 
                return b;
            }
        }
        // Fallback for any kind without a case, such as 29 or -1. It reads a Boolean flag from a
        // holder pair that no case above uses.
        p9.p.get(); 
        Boolean b = (Boolean)r9.a.a(); 
        b.getClass(); 
        return b;
    }
}
