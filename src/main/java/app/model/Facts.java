/*
 * Plain row object for one fact; the full constructor takes id, ticketId, then the key, label and
 * value in that order.
 */
package app.model;

/**
 * One key/label/value fact of a ticket, linked by ticketId. Field order is the column order of
 * FactsBeanDao.
 */
public class Facts {
    /**
     * id is a boxed Long, so unlike a primitive it may be null.
     */
    public Long id;
    public String ticketId;
    public String factKey;
    public String factLabel;
    public String factValue;

    public Facts() {
    }

    public Facts(Long id, String ticketId, String factKey, String factLabel, String factValue) {
        this.id = id;
        this.ticketId = ticketId;
        this.factKey = factKey;
        this.factLabel = factLabel;
        this.factValue = factValue;
    }
}
