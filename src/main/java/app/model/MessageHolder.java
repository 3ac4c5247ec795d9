/*
 * Field-less type whose constructor accepts a message String without storing it.
 */
package app.model;

public class MessageHolder {
        public MessageHolder(String message) {}
    }
