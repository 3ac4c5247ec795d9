/*
 * Mutable holder for a single String code, set at construction.
 */
package app.model;

public class CodeHolder {
        public String code;
        public CodeHolder(String code) { this.code = code; }
    }
