/*
 * Field-less type with only a no-argument constructor.
 */
package app.model;

public class EmptyRecord {
        public EmptyRecord() {}
    }
