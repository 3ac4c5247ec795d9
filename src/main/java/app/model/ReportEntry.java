/*
 * Account entry holding four String ids and names from the constructor; flagged is not a
 * constructor argument and starts false.
 */
package app.model;

public class ReportEntry {
    public String accountId;
    public String orgMemberId;
    public String accountName;
    public String jobGroupId;
    public boolean flagged;

    public ReportEntry(String accountId, String orgMemberId, String accountName, String jobGroupId) {
        this.accountId = accountId;
        this.orgMemberId = orgMemberId;
        this.accountName = accountName;
        this.jobGroupId = jobGroupId;
    }

    public ReportEntry() {
    }
}
