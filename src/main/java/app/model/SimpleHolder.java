/*
 * Holds one ticketId String; the empty constructor leaves it null.
 */
package app.model;

public class SimpleHolder {
    public String ticketId;

    public SimpleHolder(String ticketId) {
        this.ticketId = ticketId;
    }

    public SimpleHolder() { }
}
