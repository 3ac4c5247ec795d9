package com.zenrotor.osm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.util.ClickThrottle;

import com.google.gson.JsonObject;
import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.login.LoginActivity;

import app.model.UserInfo;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * The account screens against the stand-in server, logged in as the seeded inspector.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    StubServer server;
    JsonObject account;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        System.setProperty("osm.baseUrl", server.baseUrl());
        account = server.store.account("accountId", "A1001");
        App.appManager.getPrefs().edit().putString("Authorization", server.store.openSession(account)).apply();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("osm.baseUrl");
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void click(View view) {
        ClickThrottle.lastTime = 0;
        view.performClick();
    }

    EditInfoActivity openEditInfo(int type, String value) {
        Intent intent = new Intent().putExtra("editInfoType", type).putExtra("editInfoValue", value);
        return Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
    }

    @Test
    public void phoneChangeTakesBothIssuedCodesAndShowsOnTheSecurityScreen() throws Exception {
        EditInfoActivity edit = openEditInfo(0, "13800000001");
        edit.editPhone2.setText("13600000009");
        click(edit.sendSmsButton1);
        click(edit.sendSmsButton2);
        waitFor(() -> server.store.smsCodes.containsKey("13800000001") && server.store.smsCodes.containsKey("13600000009"));

        edit.editSmsCode1.setText(server.store.smsCodes.get("13800000001"));
        edit.editSmsCode2.setText("x");
        click(edit.submitButton);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", account.get("mobilePhone").getAsString());

        edit.editSmsCode2.setText(server.store.smsCodes.get("13600000009"));
        click(edit.submitButton);
        waitFor(edit::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        SecurityInfoActivity security = Robolectric.buildActivity(SecurityInfoActivity.class).setup().get();
        waitFor(() -> security.adapter.getData().size() == 3);
        assertEquals("13600000009", security.adapter.getData().get(0).port);
    }

    @Test
    public void passwordChangeMakesTheOldPasswordFail() throws Exception {
        EditInfoActivity edit = openEditInfo(1, "");
        edit.editPhone1.setText("Osm@2024");
        edit.editSmsCode1.setText("Next@2025");
        edit.editPhone2.setText("Next@2025");
        click(edit.submitButton);
        waitFor(edit::isFinishing);
        assertEquals("Next@2025", account.get("loginPwd").getAsString());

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
        waitFor(() -> post.dataArray != null);
        assertTrue(post.checkSwitch.isChecked());
        click(post.checkSwitch);
        waitFor(() -> "N".equals(account.has("messagePush") ? account.get("messagePush").getAsString() : null));
    }

    @Test
    public void editedNameAndGenderAreSavedToTheServer() throws Exception {
        UserInfo user = new UserInfo();
        user.accountId = account.get("accountId").getAsString();
        user.accountName = account.get("accountName").getAsString();
        user.genderName = "male";
        ((App) RuntimeEnvironment.getApplication()).getDaoSession().userInfoBeanDao.insertOrReplace(user);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class,
                new Intent().putExtra("currentUserId", user.accountId)).setup().get();
        waitFor(() -> edit.optionAdapter.getData().size() == 6);

        edit.optionAdapter.getOnItemClickListener().onItemClick(edit.optionAdapter, null, 1);
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, started.intent).setup().get();
        modify.nameEditText.setText("王五");
        click(modify.findViewById(R.id.tv_task_done));
        assertTrue(modify.isFinishing());
        shadowOf(edit).receiveResult(started.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());

        edit.optionAdapter.getOnItemClickListener().onItemClick(edit.optionAdapter, null, 2);
        ((NumberPicker) edit.uploadDialog.findViewById(R.id.np_option)).setValue(1);
        edit.uploadDialog.findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        click(edit.findViewById(R.id.tv_task_done));
        waitFor(edit::isFinishing);

        String info = App.asyncHttpClient.request("https://x.example/api/osm/app/v1/my/tenantmp/account/account-info", 2, null, "{}",
                Collections.singletonMap("Authorization", App.appManager.getPrefs().getString("Authorization", "")), 0, 0).blockingFirst();
        JsonObject data = com.google.gson.JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("data");
        assertEquals("王五", data.get("accountName").getAsString());
        assertEquals("female", data.getAsJsonObject("gender").get("name").getAsString());
    }
}
