/*
 * Plain row object with public fields and two constructors: the empty one for filling fields one
 * at a time, the full one taking every column in order.
 */
package app.model;

/**
 * A server file deleted offline; id is the server file id, sent on the next sync. Field order is
 * the column order of DelFileDao.
 */
public class DelFile {
    public Long id;
    public String loginId;
    public String ticketKindCode;
    public String localPath;
    public String ticketId;

    public DelFile() {
    }

    public DelFile(Long id, String loginId, String ticketKindCode, String localPath, String
            ticketId) {
        this.id = id;
        this.loginId = loginId;
        this.ticketKindCode = ticketKindCode;
        this.localPath = localPath;
        this.ticketId = ticketId;
    }
}
