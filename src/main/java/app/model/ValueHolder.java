package app.model;

/**
 * Field-less type; its constructor accepts a value String and keeps nothing.
 */
public class ValueHolder {
        public ValueHolder(String value) {}
    }
