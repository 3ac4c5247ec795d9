/*
 * Field-less type; its constructor takes a label String and keeps nothing.
 */
package app.model;

public class LabelHolder {
        public LabelHolder(String label) {}
    }
