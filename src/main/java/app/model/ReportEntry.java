package app.model;

/**
 * Public mutable fields. Neither constructor sets flagged, so it starts false.
 */
public class ReportEntry {
    public String title;
    public String code;
    public String owner;
    public String remark;
    public boolean flagged;

    public ReportEntry(String title, String code, String owner, String remark) {
        this.title = title;
        this.code = code;
        this.owner = owner;
        this.remark = remark;
    }

    public ReportEntry() {
    }
}
