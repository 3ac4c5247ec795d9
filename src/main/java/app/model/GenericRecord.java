/*
 * Generic container pairing a typed value with a String key and label.
 */
package app.model;

public class GenericRecord<T> {
        public T value;
        public String key;
        public String label;
    }
