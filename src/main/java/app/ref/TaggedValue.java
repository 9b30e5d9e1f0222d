/*
 * Value with a kind, a text and a flag; only kind 0 gets a custom string form.
 */
package app.ref;

public final class TaggedValue {
    public final int kind;
    public final String text;
    public final boolean enabled;

    public TaggedValue(int kind, String text, boolean enabled) {
        this.kind = kind;
        this.text = text;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                int textLength = String.valueOf(this.text).length();
                // Builds "{text}enabled"; for example, text "id" with enabled false gives
                // "{id}false". The extra 7 capacity covers the two braces and up to five flag
                // characters.
                return new StringBuilder(textLength + 7).append("{").append(this.text).append("}").append(enabled).toString();
            }
            default:
                return super.toString();
        }
    }
}
