// Stand-in for the Baidu map SDK (com.baidu.mapapi): its start-up. It loads no engine; it keeps
// the consent and coordinate type, and refuses to start without consent as the SDK does.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;
    private static boolean initialized;
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("the user has not agreed to the map SDK's privacy terms");
        }
        initialized = true;
    }

    /**
     * Only stored; the SDK applies it to the coordinates its map takes.
     */
    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
