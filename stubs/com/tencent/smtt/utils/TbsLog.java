// Stand-in for the X5 (TBS) SDK's log switch.
package com.tencent.smtt.utils;

public final class TbsLog {
    private static TbsLogClient client;

    private TbsLog() {
    }

    public static void setTbsLogClient(TbsLogClient tbsLogClient) {
        // The client is only kept, and nothing here writes to it; the X5 SDK sends its log lines
        // through the client that was set.
        client = tbsLogClient;
    }
}
