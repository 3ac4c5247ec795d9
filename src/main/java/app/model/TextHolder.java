/*
 * Holds one public text String, set by the constructor.
 */
package app.model;

public class TextHolder {
        public String text;
        public TextHolder(String text) { this.text = text; }
    }
