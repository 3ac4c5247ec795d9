/*
 * Reports how a host-side call ended: success with an optional result, failure with a code and
 * message, or cancellation.
 */
package com.syvonix.lib.applet.ipc

/** The answer to a call the applet makes on the host app's side. */
interface IpcCallback {
    fun onSuccess(result: String?)

    fun onFailure(errorCode: Int, message: String?)

    fun onCancel()

    /** The base a caller extends, answering only what it cares for. */
    abstract class Stub : IpcCallback
}
