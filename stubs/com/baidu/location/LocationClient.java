// Stand-in for the Baidu location SDK's client (com.baidu.location): only the privacy consent the
// maps plug-in passes in.
package com.baidu.location;

public class LocationClient {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }
}
