/*
 * Plain three-string row: the item id plus its taskId and ticketId, set field by field or all at
 * once through the full constructor.
 */
package app.model;

/**
 * A problem item deleted offline, sent on the next sync. Field order is the column order of
 * DelProblemItemDao.
 */
public class DelProblemItem {
    public String taskId;
    public String id;
    public String ticketId;

    public DelProblemItem() {
    }

    public DelProblemItem(String taskId, String id, String ticketId) {
        this.taskId = taskId;
        this.id = id;
        this.ticketId = ticketId;
    }
}
