/*
 * Stands in for the measurement SDK's flag: a() reads its value, the default it was made with until
 * set() replaces it.
 */
package com.google.android.gms.internal.measurement;

public final class Flag {
    private volatile Object value;

    public Flag(Object value) {
        this.value = value;
    }

    public Object a() {
        return value;
    }

    public void set(Object value) {
        this.value = value;
    }
}
