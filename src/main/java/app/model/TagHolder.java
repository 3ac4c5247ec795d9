/*
 * Field-less type; its constructor takes a tag String and discards it.
 */
package app.model;

public class TagHolder {
        public TagHolder(String tag) {}
    }
