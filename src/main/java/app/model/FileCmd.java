/*
 * Plain record of one attachment with seventeen public fields and no logic: ids, the reference
 * table and field, kind, storage and URL paths, names, size, MIME type and localPath. The
 * constructors only copy values into fields.
 */
package app.model;

/**
 * An attachment record of a problem as the server describes it. Field order is the column order
 * of FileCmdDao.
 */
public class FileCmd {
    public String id;
    /**
     * standardItemId is the one numeric id and is a boxed Long, so it may be null while the String
     * id is set.
     */
    public Long standardItemId;
    public String appCode;
    public String tenantId;
    public String refId;
    public String refTableKey;
    public String refFieldKey;
    public String attachmentKindCode;
    public String savePath;
    public String urlPath;
    public String fileName;
    public String fileDesc;
    /**
     * fileSize is a primitive int: it is 0 when never set, cannot be null, and sizes above
     * Integer.MAX_VALUE do not fit.
     */
    public int fileSize;
    public String savedFileName;
    public String attachmentMimeType;
    public String savedFullObjectPath;
    public String localPath;

    public FileCmd() {
    }

    /**
     * Arguments follow the field declaration order exactly; with so many String parameters a
     * swapped pair still compiles, so match positions when calling.
     */
    public FileCmd(String id, Long standardItemId, String appCode, String tenantId, String refId,
            String refTableKey, String refFieldKey, String attachmentKindCode, String savePath,
            String urlPath, String fileName, String fileDesc, int fileSize, String savedFileName,
            String attachmentMimeType, String savedFullObjectPath, String localPath) {
        this.id = id;
        this.standardItemId = standardItemId;
        this.appCode = appCode;
        this.tenantId = tenantId;
        this.refId = refId;
        this.refTableKey = refTableKey;
        this.refFieldKey = refFieldKey;
        this.attachmentKindCode = attachmentKindCode;
        this.savePath = savePath;
        this.urlPath = urlPath;
        this.fileName = fileName;
        this.fileDesc = fileDesc;
        this.fileSize = fileSize;
        this.savedFileName = savedFileName;
        this.attachmentMimeType = attachmentMimeType;
        this.savedFullObjectPath = savedFullObjectPath;
        this.localPath = localPath;
    }
}
