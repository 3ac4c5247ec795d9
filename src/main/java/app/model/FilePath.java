/*
 * Plain row object; id and standardItemId are boxed Longs that may be null, the other links are
 * Strings, and path and url come last.
 */
package app.model;

/**
 * A local or uploaded photo/file, linked by one of its id columns to a standard item, task,
 * sign, problem or repair. Field order is the column order of FilePathDao.
 */
public class FilePath {
    public Long id;
    public String fileId;
    public Long standardItemId;
    public String taskId;
    public String signId;
    public String problemId;
    public String problemId4Repair;
    public String path;
    public String url;

    public FilePath() {
    }

    /**
     * Argument order matches the fields; taskId, signId, problemId and problemId4Repair are all
     * Strings, so swapping two of them still compiles.
     */
    public FilePath(Long id, String fileId, Long standardItemId, String taskId, String signId,
            String problemId, String problemId4Repair, String path, String url) {
        this.id = id;
        this.fileId = fileId;
        this.standardItemId = standardItemId;
        this.taskId = taskId;
        this.signId = signId;
        this.problemId = problemId;
        this.problemId4Repair = problemId4Repair;
        this.path = path;
        this.url = url;
    }
}
