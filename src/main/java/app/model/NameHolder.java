/*
 * Field-less type; the name passed to its constructor is not kept.
 */
package app.model;

public class NameHolder {
        public NameHolder(String name) {}
    }
