package app.model;

public class KeyValue {
    public String label;
    public String name;

    /**
     * Argument order is label then name. Both are Strings, so a swap still compiles.
     */
    public KeyValue(String label, String name) {
        this.label = label;
        this.name = name;
    }

    public KeyValue() {
    }
}
