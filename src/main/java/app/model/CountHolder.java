/*
 * Field-less type; its constructor accepts an int and stores nothing.
 */
package app.model;

public class CountHolder {
        public CountHolder(int count) {}
    }
