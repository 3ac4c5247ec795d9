/*
 * Single public text String with only the default constructor.
 */
package app.model;

public class TextValue {
        public String text;
    }
