// Stand-in for XXPermissions' result callback (com.hjq.permissions); see XXPermissions.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * The granted ones among the asked permissions; allGranted when none was refused.
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * The refused ones; doNotAskAgain when Android will not ask the user for one of them again.
     */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
