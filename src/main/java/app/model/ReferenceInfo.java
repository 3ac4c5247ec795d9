/*
 * Three public String fields, source, target and note, all initially null.
 */
package app.model;

public class ReferenceInfo {
        public String source;
        public String target;
        public String note;
    }
