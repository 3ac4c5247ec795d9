/*
 * On confirming logout, deletes every stored login info row, asks the fragment to log out,
 * dismisses the dialog and opens the logout applet, in that order. Cancelling does nothing.
 */
package app.home;

import com.zenrotor.osm.App;

import app.dialog.ConfirmDialog;

public class LogoutDialogCallback implements ConfirmDialog.ConfirmListener {

    public final MineFragment fragment;

    public LogoutDialogCallback(MineFragment fragmentReference) {
        this.fragment = fragmentReference;
    }

    @Override
    public void onConfirm() {
        App app = (App) fragment.getActivity().getApplication();
        app.getDaoSession().loginInfoDao.deleteAll();
        fragment.requestLogout();
        fragment.logoutDialog.dismiss();
        fragment.openLogoutApplet();
    }

    @Override
    public void onCancel() {
    }
}
