/*
 * Settings bean: secure flag, host, String port, token, debug flags and selectable entries.
 */
package app.model;

import java.util.List;

public class ConfigBean {
    public boolean secure;
    public String host;
    public String port;
    public String token;

    public boolean debug;
    public boolean verbose;
    public List<SelectableItem> entries;
}
