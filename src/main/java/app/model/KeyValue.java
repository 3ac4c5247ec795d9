package app.model;

public class KeyValue {
    public String key;
    public String value;

    /**
     * Argument order is key then value. Both are Strings, so a swap still compiles.
     */
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValue() {
    }
}
