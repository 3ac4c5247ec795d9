/*
 * Holds one public static, mutable text field that starts as an empty string.
 */
package app.net;

public class NetConfig {

    public static String defaultText = "";


}
