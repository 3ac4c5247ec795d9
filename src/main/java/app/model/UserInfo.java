/*
 * Plain row object of ten strings: the account's name and id, department, job group, position,
 * gender, picture fields and a token.
 */
package app.model;

/**
 * The cached profile of the logged-in account. Field order is the column order of UserInfoBeanDao.
 */
public class UserInfo {
    public String accountName;
    public String deptName;
    public String jobGroupName;
    public String accountId;
    public String positionId;
    public String genderName;
    public String positionName;
    public String imgUrl;
    public String iconId;
    /**
     * This token is a separate field from the one in LoginInfo; nothing here keeps the two in
     * step.
     */
    public String token;

    public UserInfo() {
    }

    /**
     * Arguments follow field order from accountName to token; all are Strings, so positions must
     * be matched by hand.
     */
    public UserInfo(String accountName, String deptName, String jobGroupName, String accountId,
            String positionId, String genderName, String positionName, String imgUrl, String iconId,
            String token) {
        this.accountName = accountName;
        this.deptName = deptName;
        this.jobGroupName = jobGroupName;
        this.accountId = accountId;
        this.positionId = positionId;
        this.genderName = genderName;
        this.positionName = positionName;
        this.imgUrl = imgUrl;
        this.iconId = iconId;
        this.token = token;
    }
}
