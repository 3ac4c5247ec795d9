/*
 * The Mine tab fragment. onCreateView looks up the DAOs and views, builds the option list and both
 * confirm dialogs, and shows the stored user at once. refreshData then loads the tab's data from
 * the server, choosing the requests by whether an Authorization token is stored. All requests go
 * through HomeFragment.request, so parsers run off the main thread and callbacks end with this
 * fragment's lifecycle. Logout clears the token and redraws through refreshUserInfo.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.lib.applet.client.FinAppClient;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.db.GenderBeanDao;
import com.zenrotor.osm.db.UserInfoBeanDao;

import org.json.JSONArray;

import app.dialog.ConfirmDialog;
import app.model.GenderOption;
import app.model.GenericRecord;
import app.model.PairRecord;
import app.model.UserInfo;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Mine tab: the stored user with avatar, the work status, the menu of the widget list, the
 * update check, logout and clearing offline data.
 */
public class MineFragment extends Fragment {

    public static final int defaultIndex = 0;
    /**
     * These paths are relative to HomeFragment.API, like the Home tab's.
     */
    public static final String USER_INFO_PATH = "my/tenantmp/account/account-info";
    public static final String AVATAR_PATH = "file/attachmentfile/file-list";
    public static final String REQUIREMENT_COUNT_PATH = "my/tenantmp/notice/unread-count";
    public static final String MINE_WIDGET_PATH = "home/tenantmp/widget/mine-widget-list";
    public static final String WORK_STATUS_PATH = "my/tenantmp/account/work-status-list";
    public static final String WORK_STATUS_SAVE_PATH = "my/tenantmp/account/work-status-save";
    public static final String LOGOUT_PATH = "auth/identificationmp/account/logout";

    public Activity activity;
    public UserInfo currentUser;
    public UserInfoBeanDao userInfoDao;
    public GenderBeanDao genderDao;
    public OptionAdapter optionAdapter;
    public OptionAdapter2 shortcutAdapter;
    public List<PairRecord> shortcutItems;
    public JSONArray optionJsonArray;

    public RecyclerView postRecycler;
    public ImageView postImage;
    public TextView postButton;
    public View postView;
    public TextView iconText;
    public TextView nameIconText;
    public ImageView iconImage;
    public TextView nameText;
    public TextView deptText;
    public TextView jobGroupText;
    public TextView positionText;
    public TextView loginText;
    public View upgradeDialogView;

    public ConfirmDialog logoutDialog;
    public ConfirmDialog clearOfflineDialog;

    public String extraPath;
    public String extraQuery;
    public String upgradeUrl;
    public String extraUrl;
    public String extraTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // activity is kept for later dialog and applet calls, which run after this method returns.
        activity = getActivity();
        App app = (App) activity.getApplication();
        // Both DAOs come from the App's shared session; userInfoDao is queried by token in
        // refreshUserInfo.
        userInfoDao = app.getDaoSession().userInfoBeanDao;
        genderDao = app.getDaoSession().genderBeanDao;
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        iconText = view.findViewById(R.id.tv_mine_icon);
        nameIconText = view.findViewById(R.id.tv_mine_name_icon);
        iconImage = view.findViewById(R.id.iv_mine_icon);
        nameText = view.findViewById(R.id.tv_mine_name);
        deptText = view.findViewById(R.id.tv_mine_dept);
        jobGroupText = view.findViewById(R.id.tv_mine_job_group);
        positionText = view.findViewById(R.id.tv_mine_position);
        loginText = view.findViewById(R.id.tv_mine_login);
        view.findViewById(R.id.ll_mine_info).setOnClickListener(new EditProfileClickListener(this));
        iconImage.setOnClickListener(new EditInfoClickListener(this));
        loginText.setOnClickListener(new LoginClickListener(this));
        postButton = view.findViewById(R.id.tv_post);
        postView = view.findViewById(R.id.v_post);
        postImage = view.findViewById(R.id.iv_post);
        postRecycler = view.findViewById(R.id.rv_post);
        view.findViewById(R.id.ll_post).setOnClickListener(new ExpandClickListener(this));
        upgradeDialogView = inflater.inflate(R.layout.dialog_version_up, null);

        RecyclerView optionRecycler = view.findViewById(R.id.rv_option);
        optionRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The list starts empty; showMenu fills it once the widget list has loaded.
        optionAdapter = new OptionAdapter(this, R.layout.layout_mine_option_item, new ArrayList<>());
        optionAdapter.setOnItemClickListener(new MenuClickListener(this));
        optionRecycler.setAdapter(optionAdapter);

        // Both dialogs are built once here and only shown later by their click handlers.
        logoutDialog = new ConfirmDialog(activity, getString(R.string.mine_logout_title), getString(R.string.mine_logout_content), new LogoutDialogCallback(this));
        clearOfflineDialog = new ConfirmDialog(activity, getString(R.string.mine_clear_title), getString(R.string.mine_clear_content), new ClearLocalDataCallback(this));
        // refreshUserInfo needs the text views found above, so it runs last.
        refreshUserInfo();
        return view;
    }

    public static boolean isLoggedIn() {
        // A missing token and an empty token both count as logged out.
        return !TextUtils.isEmpty(App.appManager.getPrefs().getString("Authorization", ""));
    }

    /** Loads everything of the tab from the server. */
    public void refreshData() {
        // A logged-in user gets account info, the unread count and the work status; a logged-out
        // user gets a local redraw and the menu with count "0".
        if (isLoggedIn()) {
            HomeFragment.request(this, USER_INFO_PATH, "{}", new UserInfoParser(this), new RefreshCallback(this), new RefreshErrorHandler(this));
            HomeFragment.request(this, REQUIREMENT_COUNT_PATH, "{}", RequirementCountParser.INSTANCE, new DataResponseConsumer(this), new ErrorCallback(this));
            loadServiceOnline();
        } else {
            refreshUserInfo();
            loadFastWidget("0");
        }
        // The version check runs whether or not the user is logged in.
        HomeFragment.request(this, HomeFragment.VERSION_PATH, "{\"artifactVersion\":\"" + HomeFragment.VERSION + "\",\"platform\":\"android\"}", new UpdateInfoParser(this), new UpdateDialogShower(this), IgnoreErrorCallback.INSTANCE);
    }

    /** Shows the stored user of the current login, or the login entry when there is none. */
    public void refreshUserInfo() {
        // Cleared first, so a missing token or an empty lookup leaves the logged-out view.
        currentUser = null;
        if (isLoggedIn()) {
            // Finds the stored users whose Token equals the current Authorization; if several
            // match, the first in query order is shown.
            List<UserInfo> users = userInfoDao.queryBuilder()
                    .where(UserInfoBeanDao.Properties.Token.eq(App.appManager.getPrefs().getString("Authorization", "")))
                    .list();
            currentUser = users.isEmpty() ? null : users.get(0);
        }
        int infoVisibility = currentUser == null ? View.GONE : View.VISIBLE;
        nameText.setVisibility(infoVisibility);
        deptText.setVisibility(infoVisibility);
        jobGroupText.setVisibility(infoVisibility);
        positionText.setVisibility(infoVisibility);
        loginText.setVisibility(currentUser == null ? View.VISIBLE : View.GONE);
        if (currentUser == null) {
            iconText.setVisibility(View.VISIBLE);
            nameIconText.setVisibility(View.GONE);
            iconImage.setVisibility(View.GONE);
            return;
        }
        nameText.setText(currentUser.accountName);
        deptText.setText(currentUser.deptName);
        jobGroupText.setText(currentUser.jobGroupName);
        positionText.setText(currentUser.positionName);
        // Initial letter for the avatar placeholder, e.g. "Alice" gives "A"; an empty or null name
        // gives "".
        nameIconText.setText(TextUtils.isEmpty(currentUser.accountName) ? "" : currentUser.accountName.substring(0, 1));
        // Requests this account's head portrait, with refId set to accountId and kindCode set to
        // accountHeadPortrait.
        HomeFragment.request(this, AVATAR_PATH, "{\"refId\":\"" + currentUser.accountId + "\",\"kindCode\":\"accountHeadPortrait\"}", BannerListParser.INSTANCE, new BannerCallback(this), new ErrorViewHandler(this));
    }

    public void loadFastWidget(String count) {
        // count is handed to MenuParser; refreshData passes "0" when logged out.
        HomeFragment.request(this, MINE_WIDGET_PATH, "{}", new MenuParser(count), (Consumer<GenericRecord>) this::showMenu, IgnoreErrorCallbackF.INSTANCE);
    }

    /** Menu entries as the option rows show them; a hotline entry carries its number in menuPath. */
    public final void showMenu(GenericRecord record) {
        if (!"200".equals(record.label) || record.value == null) {
            return;
        }
        List<GenderOption> options = (List<GenderOption>) record.value;
        // The server fields are copied onto the fields the option rows display, changing the
        // parsed objects in place.
        for (GenderOption option : options) {
            option.title = option.menuName;
            option.iconUrl = option.menuImage;
            option.redCount = option.badge;
            // For the hotline entry, menuPath holds the phone number, so it is copied into both
            // phone fields.
            if ("native-hot-line".equals(option.menuUri)) {
                option.phone = option.menuPath;
                option.phoneNumber = option.menuPath;
            }
        }
        optionAdapter.setList(options);
    }

    public void loadServiceOnline() {
        HomeFragment.request(this, WORK_STATUS_PATH, "{}", ResponseParser.INSTANCE, new OptionListConsumer(this), IgnoreErrorCallback.INSTANCE);
    }

    public void saveServicePreference(String value) {
        // value goes into the body unescaped, e.g. "1" gives {"workStatus":"1"}.
        HomeFragment.request(this, WORK_STATUS_SAVE_PATH, "{\"workStatus\":\"" + value + "\"}", ResponseParser2.INSTANCE, new PostResultCallback(this), ErrorLogger.INSTANCE);
    }

    public void requestLogout() {
        HomeFragment.request(this, LOGOUT_PATH, "{}", ApiResponseParser.INSTANCE, new ResultRefresher(this), new ErrorHandler(this));
    }

    /** Forgets the token, so every screen asks for login again. */
    public void clearLoginState() {
        // With the token removed, isLoggedIn is false, so refreshUserInfo shows the login entry
        // and sends no avatar request.
        App.appManager.getPrefs().edit().remove("Authorization").apply();
        refreshUserInfo();
    }

    public void openAppStore() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeUrl)));
    }

    public void openApplet(String path) {
        // Opens the applet with a single-entry "path" parameter and no source, unlike
        // HomeFragment.startMiniProgram.
        FinAppClient.getAppletApiManager().startApplet(activity, HomeFragment.APPLET_ID, Collections.singletonMap("path", path));
    }

    public void openLogoutApplet() {
        // Same applet, with the fixed path "logout".
        FinAppClient.getAppletApiManager().startApplet(activity, HomeFragment.APPLET_ID, Collections.singletonMap("path", "logout"));
    }
}
