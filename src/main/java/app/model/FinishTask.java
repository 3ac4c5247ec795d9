/*
 * Plain four-string row: the task's id and description, its ticketId, and currentTime kept as text
 * rather than a numeric timestamp.
 */
package app.model;

/**
 * A task finished offline, sent on the next sync. Field order is the column order of FinishTaskDao.
 */
public class FinishTask {
    public String taskId;
    public String taskDesc;
    public String ticketId;
    public String currentTime;

    public FinishTask() {
    }

    public FinishTask(String taskId, String taskDesc, String ticketId, String currentTime) {
        this.taskId = taskId;
        this.taskDesc = taskDesc;
        this.ticketId = ticketId;
        this.currentTime = currentTime;
    }
}
