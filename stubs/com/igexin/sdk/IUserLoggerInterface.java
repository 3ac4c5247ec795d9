// Stand-in for the push SDK's log sink (com.igexin.sdk); see PushManager.
package com.igexin.sdk;

public interface IUserLoggerInterface {

    void log(String message);
}
