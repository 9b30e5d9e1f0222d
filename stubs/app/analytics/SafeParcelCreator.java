/*
 * Stands in for the measurement SDK's shared Parcelable creator: kind picks the class, and
 * createFromParcel reads back with basement's SafeParcelReader what that class's writeToParcel
 * writes.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

@SuppressWarnings("rawtypes")
public final class SafeParcelCreator implements Parcelable.Creator {
    public final int kind;

    public SafeParcelCreator(int kind) {
        this.kind = kind;
    }

    /** Field types by field id: S string, L long, I int, Z boolean, B bundle, v value, e envelope, p params. */
    private String fieldTypes() {
        switch (kind) {
            case 18: return "..SSvLZSeLeLe";
            case 19: return "..SpSL";
            case 20: return "..B";
            case 21: return "..SS";
            case 22: return ".SLI";
            default: throw new IllegalArgumentException("Unknown parcel kind " + kind);
        }
    }

    @Override
    public Object createFromParcel(Parcel in) {
        String types = fieldTypes();
        Object[] f = new Object[types.length()];
        for (int i = 0; i < f.length; i++) {
            char t = types.charAt(i);
            f[i] = t == 'L' ? (Object) 0L : t == 'I' ? (Object) 0 : t == 'Z' ? (Object) false : null;
        }
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int id = SafeParcelReader.getFieldId(header);
            switch (id < f.length ? types.charAt(id) : '.') {
                case 'S': f[id] = SafeParcelReader.createString(in, header); break;
                case 'L': f[id] = SafeParcelReader.readLong(in, header); break;
                case 'I': f[id] = SafeParcelReader.readInt(in, header); break;
                case 'Z': f[id] = SafeParcelReader.readBoolean(in, header); break;
                case 'B': f[id] = SafeParcelReader.createBundle(in, header); break;
                case 'v': f[id] = SafeParcelReader.createParcelable(in, header, EventValue.CREATOR); break;
                case 'e': f[id] = SafeParcelReader.createParcelable(in, header, EventEnvelope.CREATOR); break;
                case 'p': f[id] = SafeParcelReader.createParcelable(in, header, EventParams.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        switch (kind) {
            case 18:
                return new ConditionalUserProperty((String) f[2], (String) f[3], (EventValue) f[4], (Long) f[5], (Boolean) f[6], (String) f[7],
                        (EventEnvelope) f[8], (Long) f[9], (EventEnvelope) f[10], (Long) f[11], (EventEnvelope) f[12]);
            case 19: return new EventEnvelope((String) f[2], (EventParams) f[3], (String) f[4], (Long) f[5]);
            case 20: return new EventParams((Bundle) f[2]);
            case 21: return new EventValue((String) f[2], (String) f[3]);
            default: return new SnapshotParcel((Integer) f[3], (String) f[1], (Long) f[2]);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 18: return new ConditionalUserProperty[size];
            case 19: return new EventEnvelope[size];
            case 20: return new EventParams[size];
            case 21: return new EventValue[size];
            default: return new SnapshotParcel[size];
        }
    }
}
