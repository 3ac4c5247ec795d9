/*
 * Two public String fields, first and second, both initially null.
 */
package app.model;

public class PairRecord {
        public String first;
        public String second;
    }
