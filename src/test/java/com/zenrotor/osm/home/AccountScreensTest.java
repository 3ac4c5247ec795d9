/*
 * Drives the account screens under Robolectric against a StubServer that each test starts fresh:
 * phone change, password change, the notification switch, name and gender edits, and capturing and
 * uploading an avatar. logIn points osm.baseUrl at the server, takes the seeded account A1001 from
 * its store and writes a session the store opens for it under the Authorization preference, so
 * every screen acts as that user without passing through login. Tests check both what the screens
 * show and the store's own account JsonObject, which reflects what the server saved. stopServer
 * settles open screens before stopping the server and clearing the property.
 */
package com.zenrotor.osm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static com.zenrotor.osm.login.LoginFlowTest.click;
import static com.zenrotor.osm.login.LoginFlowTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.Screens;
import com.zenrotor.osm.home.HomeActivity;
import com.zenrotor.osm.login.LoginActivity;

import app.home.MineFragment;
import app.model.UserInfo;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageIO;

import server.Store;
import server.StubServer;

/**
 * The account screens against the stand-in server, logged in as the seeded inspector.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    StubServer server;
    /**
     * The store's JsonObject for A1001, read again after each action; the password test expects
     * loginPwd on this same object to change, so the server edits it in place.
     */
    JsonObject account;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        // Set before any screen is built so their requests reach this test's server; stopServer
        // clears it so it does not carry into other test classes.
        System.setProperty("osm.baseUrl", server.baseUrl());
        account = server.store.account("accountId", "A1001");
        // Writing the session token straight into preferences is the whole login here; no login
        // screen or credentials are involved.
        App.appManager.getPrefs().edit().putString("Authorization", server.store.openSession(account)).apply();
    }

    @After
    public void stopServer() throws InterruptedException {
        Screens.settle();
        server.stop();
        System.clearProperty("osm.baseUrl");
    }

    /**
     * One activity serves two edits. Type 0 is the phone change, with value as the current number;
     * type 1 is the password change, with an empty value. setup() takes it through create, start
     * and resume before it is returned.
     */
    EditInfoActivity openEditInfo(int type, String value) {
        Intent intent = new Intent().putExtra("editInfoType", type).putExtra("editInfoValue", value);
        return Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
    }

    @Test
    public void phoneChangeTakesBothIssuedCodesAndShowsOnTheSecurityScreen() throws Exception {
        EditInfoActivity edit = openEditInfo(0, "13800000001");
        edit.editPhone2.setText("13600000009");
        // Each send button asks for a code: the first for the current number, the second for the
        // new one typed into editPhone2. The wait then reads both codes from the store's smsCodes,
        // which is keyed by phone number.
        click(edit.sendSmsButton1);
        click(edit.sendSmsButton2);
        waitFor(() -> server.store.smsCodes.containsKey("13800000001") && server.store.smsCodes.containsKey("13600000009"));

        edit.editSmsCode1.setText(server.store.smsCodes.get("13800000001"));
        // A wrong second code must bring up the error toast and leave the account's mobilePhone on
        // the old number.
        edit.editSmsCode2.setText("x");
        click(edit.submitButton);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", account.get("mobilePhone").getAsString());

        edit.editSmsCode2.setText(server.store.smsCodes.get("13600000009"));
        click(edit.submitButton);
        // Once both codes are right, the screen finishes and starts LoginActivity, so the user has
        // to sign in again.
        waitFor(edit::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // A fresh security screen loads its rows from the server; three rows mean loading is done,
        // and row 0's port shows the new number.
        SecurityInfoActivity security = Robolectric.buildActivity(SecurityInfoActivity.class).setup().get();
        waitFor(() -> security.adapter.getData().size() == 3);
        assertEquals("13600000009", security.adapter.getData().get(0).port);
    }

    @Test
    public void passwordChangeMakesTheOldPasswordFail() throws Exception {
        // The password change reuses the phone screen's fields: editPhone1 holds the old password,
        // while editSmsCode1 and editPhone2 hold the new password and its repeat.
        EditInfoActivity edit = openEditInfo(1, "");
        edit.editPhone1.setText("Osm@2024");
        edit.editSmsCode1.setText("Next@2025");
        edit.editPhone2.setText("Next@2025");
        click(edit.submitButton);
        waitFor(edit::isFinishing);
        assertEquals("Next@2025", account.get("loginPwd").getAsString());

        // The login screen is opened by hand here, with the agreement icon ticked as
        // LoginFlowTest.openLogin does. The old password must then get the server's
        // wrong-credentials message.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.agreeCheckIcon.performClick();
        login.userIdEdit.setText("13800000001");
        login.passwordEdit.setText("Osm@2024");
        click(login.loginText);
        waitFor(() -> login.errorHelper.isShowing());
        assertEquals("账号或密码错误", login.errorHelper.messageView.getText().toString());
    }

    @Test
    public void notificationSwitchIsLoadedAndSaved() throws Exception {
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        // dataArray turns non-null once the settings have loaded, and the switch starts on. The
        // has() check keeps the wait from throwing while messagePush is still missing from the
        // account, until one click saves it as N.
        waitFor(() -> post.dataArray != null);
        assertTrue(post.checkSwitch.isChecked());
        click(post.checkSwitch);
        waitFor(() -> "N".equals(account.has("messagePush") ? account.get("messagePush").getAsString() : null));
    }

    @Test
    public void editedNameAndGenderAreSavedToTheServer() throws Exception {
        // A cached UserInfo row for the account goes into the DAO first, and the screen is opened
        // by that accountId. genderName starts as male, so the later change to female shows in the
        // server's answer.
        UserInfo user = new UserInfo();
        user.accountId = account.get("accountId").getAsString();
        user.accountName = account.get("accountName").getAsString();
        user.genderName = "male";
        ((App) RuntimeEnvironment.getApplication()).getDaoSession().userInfoBeanDao.insertOrReplace(user);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class,
                new Intent().putExtra("currentUserId", user.accountId)).setup().get();
        // Six option rows mean the screen has filled its list.
        waitFor(() -> edit.optionAdapter.getData().size() == 6);

        // Row 1 starts ModifyNameActivity for a result. The test builds that activity from the
        // started intent, saves the new name, then delivers its result code and intent back with
        // receiveResult, because Robolectric does not pass results between activities by itself.
        edit.optionAdapter.getOnItemClickListener().onItemClick(edit.optionAdapter, null, 1);
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, started.intent).setup().get();
        modify.nameEditText.setText("王五");
        click(modify.findViewById(R.id.tv_task_done));
        assertTrue(modify.isFinishing());
        shadowOf(edit).receiveResult(started.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());

        // Row 2 opens uploadDialog with a NumberPicker; value 1 followed by confirm chooses the
        // gender that the final check expects to be female.
        edit.optionAdapter.getOnItemClickListener().onItemClick(edit.optionAdapter, null, 2);
        ((NumberPicker) edit.uploadDialog.findViewById(R.id.np_option)).setValue(1);
        edit.uploadDialog.findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        // The save finishes the screen only after it has gone through.
        click(edit.findViewById(R.id.tv_task_done));
        waitFor(edit::isFinishing);

        // Reads the profile from the server with the same Authorization token, the same way
        // profileRequest does, and blocks for the reply body.
        String info = App.asyncHttpClient.request("https://x.example/api/osm/app/v1/my/tenantmp/account/account-info", 2, null, "{}",
                Collections.singletonMap("Authorization", App.appManager.getPrefs().getString("Authorization", "")), 0, 0).blockingFirst();
        JsonObject data = com.google.gson.JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("data");
        assertEquals("王五", data.get("accountName").getAsString());
        assertEquals("female", data.getAsJsonObject("gender").get("name").getAsString());
    }

    /**
     * Sends json to the given API path with the stored Authorization header and blocks on
     * blockingFirst until the reply body arrives as a string.
     */
    String profileRequest(String path, String json) {
        return App.asyncHttpClient.request("https://x.example/api/osm/app/v1/" + path, 2, null, json,
                Collections.singletonMap("Authorization", App.appManager.getPrefs().getString("Authorization", "")), 0, 0).blockingFirst();
    }

    @Test
    public void photographedAvatarIsUploadedAfterTheSaveAndTheOldFileDeleted() throws Exception {
        // On a device the shared storage, where the camera's photo and its compressed copy go, lies
        // under /storage, the only place the save uploads an avatar from; here it is a new folder
        // there (the tests run as root, as CI does), removed at the end.
        Path storage = Paths.get("/storage");
        // Records whether /storage already existed, so the finally block removes only a folder
        // this test created.
        boolean madeStorage = Files.notExists(storage);
        Files.createDirectories(storage);
        // One fresh temp folder under /storage serves as both the external storage directory and
        // the public directory set just below.
        Path publicDir = Files.createTempDirectory(storage, "osm-test");
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowEnvironment.setExternalStorageDirectory(publicDir);
            ShadowEnvironment.setExternalStoragePublicDirectory(publicDir);
            // An earlier avatar is seeded in the store, tagged with refId A1001 and kind
            // accountHeadPortrait, and its id goes into the cached user's iconId. The save must
            // delete it once the new avatar is uploaded.
            Store.StoredFile old = server.store.addFile("old.jpg", new byte[]{1, 2, 3});
            old.fields.put("refId", "A1001");
            old.fields.put("kindCode", "accountHeadPortrait");
            UserInfo user = new UserInfo();
            user.accountId = "A1001";
            user.accountName = account.get("accountName").getAsString();
            user.genderName = "male";
            user.iconId = String.valueOf(old.id);
            ((App) RuntimeEnvironment.getApplication()).getDaoSession().userInfoBeanDao.insertOrReplace(user);
            // Camera and storage permissions are granted in advance, so choosing the camera leads
            // straight to the capture intent.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class,
                    new Intent().putExtra("currentUserId", user.accountId)).setup().get();
            waitFor(() -> edit.optionAdapter.getData().size() == 6);

            // 头像 → 拍照; the camera writes a 600x600 photo of noise (over Luban's 100 KB) to the given uri
            edit.optionAdapter.getOnItemClickListener().onItemClick(edit.optionAdapter, null, 0);
            // The avatar row opens a bottom option list shown in loadingDialog; tapping its first
            // entry must start an ACTION_IMAGE_CAPTURE for a result.
            BaseQuickAdapter<?, ?> sources = (BaseQuickAdapter<?, ?>) ((RecyclerView) edit.loadingDialog
                    .findViewById(R.id.rv_bottom_dialog_option)).getAdapter();
            sources.getOnItemClickListener().onItemClick(sources, null, 0);
            ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            BufferedImage noise = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
            // With the fixed seed 7 the image is the same on every run. Pixel i is written at x =
            // i % 600, y = i / 600, so i = 601 lands at (1, 1) and i = 359999 at (599, 599).
            Random random = new Random(7);
            for (int i = 0; i < 600 * 600; i++) {
                noise.setRGB(i % 600, i / 600, random.nextInt());
            }
            // The PNG is written through the content resolver to the EXTRA_OUTPUT uri the app
            // placed in the capture intent, which is what a camera app would do.
            try (OutputStream out = edit.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                ImageIO.write(noise, "png", out);
            }
            // The result carries no data intent, so the app has to read the photo from the uri it
            // chose itself.
            shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
            // An imgUrl under publicDir shows that the compressed copy was made there, in the
            // shared storage that the save uploads from.
            waitFor(() -> edit.userInfo.imgUrl != null && edit.userInfo.imgUrl.startsWith(publicDir.toString()));

            click(edit.findViewById(R.id.tv_task_done));
            waitFor(edit::isFinishing);
            // The old file disappearing from the store's files map shows that the save reached the
            // delete step after uploading.
            waitFor(() -> !server.store.files.containsKey(old.id));

            // Listing files for A1001's head-portrait kind gives the new avatar's fileId. The
            // stored bytes must equal the local compressed copy, and its refTableId must be
            // accountAvatar.
            JsonObject avatar = com.google.gson.JsonParser.parseString(profileRequest("file/attachmentfile/file-list",
                    "{\"refId\":\"A1001\",\"kindCode\":\"accountHeadPortrait\"}")).getAsJsonObject()
                    .getAsJsonArray("data").get(0).getAsJsonObject();
            Store.StoredFile uploaded = server.store.files.get(avatar.get("fileId").getAsLong());
            assertArrayEquals(Files.readAllBytes(Paths.get(edit.userInfo.imgUrl)), uploaded.content);
            assertEquals("accountAvatar", uploaded.fields.get("refTableId"));

            // back on Mine, the avatar that the server serves shows in place of the name's initial
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            // Fragment index 2 of HomeActivity is the Mine screen; refreshData is called directly
            // instead of waiting for the user to open that tab.
            MineFragment mine = (MineFragment) home.get().fragments.get(2);
            mine.refreshData();
            waitFor(() -> mine.iconImage.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, mine.nameIconText.getVisibility());
            // The image view's tag holds the served fileUrl, which ties the shown picture to the
            // file the server returned.
            assertEquals(avatar.get("fileUrl").getAsString(), mine.iconImage.getTag());
            Screens.close(home);
        } finally {
            // Paths are deleted in reverse order so files go before the folders that hold them,
            // because File.delete does nothing on a non-empty directory.
            try (java.util.stream.Stream<Path> files = Files.walk(publicDir)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
            if (madeStorage) {
                storage.toFile().delete();
            }
        }
    }
}
