/*
 * Plain three-string row with an empty constructor and one taking name, label and ticketId in that
 * order.
 */
package app.model;

/**
 * A name/label pair of a ticket. Field order is the column order of LabelBeanDao.
 */
public class LabelBean {
    public String name;
    public String label;
    public String ticketId;

    public LabelBean() {
    }

    public LabelBean(String name, String label, String ticketId) {
        this.name = name;
        this.label = label;
        this.ticketId = ticketId;
    }
}
