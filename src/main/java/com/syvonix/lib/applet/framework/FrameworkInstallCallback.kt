/*
 * Completion handler for the asynchronous framework unzip, carrying at construction everything the
 * install needs to finish. On success it writes the version's marker file and saves the framework
 * info through FrameworkManager, then tells the listener. On failure it deletes the supplied
 * archive and reports failure without passing on the message.
 */
package com.syvonix.lib.applet.framework

import android.content.Context
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.utils.ZipCallback
import java.io.File

internal class FrameworkInstallCallback(
    val context: Context,
    val storeName: String,
    val frameworkVersion: String,
    val frameworkPath: String,
    val frameworkInfo: FrameworkInfo,
    val listener: FrameworkManager.InstallListener?,
    val archiveFile: File
) : ZipCallback {
    override fun onSuccess() {
        FrameworkManager.createMarkerFile(
            context,
            storeName,
            frameworkVersion,
            frameworkPath
        )
        FrameworkManager.saveFrameworkInfo(context, storeName, frameworkInfo)
        listener?.onSuccess()
    }

    override fun onFailure(message: String) {
        // Only the archive handed in is removed here; whatever the unzip already wrote to the
        // framework directory is left as it is.
        archiveFile.delete()
        listener?.onFailure()
    }


}
