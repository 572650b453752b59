package app.ads2;

public final class NamedValues {
    /**
     * The name.
     */
    public final String name;

    /**
     * The string values.
     */
    public final String[] values;

    /**
     * Creates the named values; flags is not kept.
     */
    public NamedValues(String name, String[] values, int flags) {
        this.name = name;
        // The array is kept by reference, so later changes by the caller show here.
        this.values = values;
    }
}
