/*
 * Plain row object of six strings; the full constructor takes token first and loginType last,
 * matching the field order.
 */
package app.model;

/**
 * The logged-in account; the first row is read back into App.currentUser at start. Field order
 * is the column order of LoginInfoDao.
 */
public class LoginInfo {
    public String token;
    public String tenantId;
    public String loginId;
    public String loginBind;
    public String loginName;
    public String loginType;

    public LoginInfo() {
    }

    /**
     * All six parameters are Strings, so an argument in the wrong position still compiles.
     */
    public LoginInfo(String token, String tenantId, String loginId, String loginBind, String
            loginName, String loginType) {
        this.token = token;
        this.tenantId = tenantId;
        this.loginId = loginId;
        this.loginBind = loginBind;
        this.loginName = loginName;
        this.loginType = loginType;
    }
}
