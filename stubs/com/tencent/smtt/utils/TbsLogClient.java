// Stand-in for the X5 (TBS) SDK's log sink; writes to logcat.
package com.tencent.smtt.utils;

import android.content.Context;
import android.util.Log;

public class TbsLogClient {
    public TbsLogClient(Context context) {
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
