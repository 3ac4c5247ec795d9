/*
 * Plain row object of nine strings tying a problem to a task's standard category, item and item
 * requirement, the first two given by both id and name.
 */
package app.model;

/**
 * An abnormal standard item recorded against a problem. Field order is the column order of
 * UnusualInfoDao.
 */
public class UnusualInfo {
    public String id;
    public String tenantId;
    public String taskId;
    public String taskStandardCategoryId;
    public String taskStandardCategoryName;
    public String taskStandardItemId;
    public String taskStandardItemName;
    public String taskStandardItemRequireId;
    public String problemId;

    public UnusualInfo() {
    }

    /**
     * Parameters run in field order; all nine are Strings, so mixing up for example
     * taskStandardItemId and taskStandardItemRequireId still compiles.
     */
    public UnusualInfo(String id, String tenantId, String taskId, String taskStandardCategoryId,
            String taskStandardCategoryName, String taskStandardItemId, String taskStandardItemName,
            String taskStandardItemRequireId, String problemId) {
        this.id = id;
        this.tenantId = tenantId;
        this.taskId = taskId;
        this.taskStandardCategoryId = taskStandardCategoryId;
        this.taskStandardCategoryName = taskStandardCategoryName;
        this.taskStandardItemId = taskStandardItemId;
        this.taskStandardItemName = taskStandardItemName;
        this.taskStandardItemRequireId = taskStandardItemRequireId;
        this.problemId = problemId;
    }
}
