package app.ref;

public final class TaggedValue {
    public final int kind;
    public final String text;
    public final boolean enabled;

    public TaggedValue(int k, String t, boolean e) {
        this.kind = k;
        this.text = t;
        this.enabled = e;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                String t = this.text;
                // String.valueOf makes a null text count as "null" (4 chars) when sizing the
                // builder; the 7 extra chars cover the braces and "false" at most.
                int tl = String.valueOf(t).length();
                return new StringBuilder(tl + 7).append("{").append(t).append("}").append(enabled).toString();
            }
            // Any kind other than 0 falls back to the identity-based Object form.
            default:
                return super.toString();
        }
    }
}
