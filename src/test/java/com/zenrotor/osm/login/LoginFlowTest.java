/*
 * Exercises login, registration and password reset through the screens against a StubServer that
 * each test starts fresh, with osm.baseUrl pointing the app at it. The static helpers waitFor and
 * click are shared with the account tests. waitFor alternates main-looper idling with short
 * sleeps, so both main-thread callbacks and replies from the server get their turn. click zeroes
 * ClickThrottle.lastTime before every tap, so no tap is weighed against an earlier one.
 * passwordLogin builds a new login screen on each call, which lets one test try several
 * credentials in a row. storedLoginId reads back the login the app persisted.
 */
package com.zenrotor.osm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.home.HomeFragment;
import app.model.LoginInfo;
import app.util.ClickThrottle;

import com.google.gson.JsonObject;
import com.zenrotor.osm.App;
import com.zenrotor.osm.Screens;
import com.zenrotor.osm.SplashActivity;
import com.zenrotor.osm.home.HomeActivity;
import com.zenrotor.osm.push.MyIntentService;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/**
 * Login, register and password reset through the screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("osm.baseUrl", server.baseUrl());
    }

    @After
    public void stopServer() throws InterruptedException {
        Screens.settle();
        server.stop();
        System.clearProperty("osm.baseUrl");
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds, each idling the main looper and then sleeping 10 ms, which is about 3
        // s plus the time the queued work takes. The condition is checked once more inside
        // assertTrue, so a timeout fails the test instead of passing silently.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    static void type(EditText edit, String text) {
        edit.setText(text);
    }

    public static void click(android.view.View view) {
        ClickThrottle.lastTime = 0;
        view.performClick();
    }

    LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ticks the agreement icon once on the new screen, so every login attempt starts with the
        // agreement accepted.
        login.agreeCheckIcon.performClick();
        return login;
    }

    /** Logs in by password and waits for the answer; true when the login was stored. */
    boolean passwordLogin(String account, String password) throws InterruptedException {
        LoginActivity login = openLogin();
        type(login.userIdEdit, account);
        type(login.passwordEdit, password);
        click(login.loginText);
        // errorHelper shows for a success as well, so the message text, not the fact that it is
        // showing, decides true or false.
        waitFor(() -> login.errorHelper.isShowing());
        return "登录成功".equals(login.errorHelper.messageView.getText().toString());
    }

    String storedLoginId() {
        // Looks only at the first stored row and returns null while none is stored.
        List<LoginInfo> rows = ((App) RuntimeEnvironment.getApplication()).getDaoSession().loginInfoDao.loadAll();
        return rows.isEmpty() ? null : rows.get(0).loginId;
    }

    @Test
    public void wrongPasswordShowsServerMessageAndRightOneStoresTheLogin() throws Exception {
        LoginActivity login = openLogin();
        type(login.userIdEdit, "13800000001");
        type(login.passwordEdit, "nope");
        click(login.loginText);
        waitFor(() -> login.errorHelper.isShowing());
        // A wrong password shows the server's message and must store no login row.
        assertEquals("账号或密码错误", login.errorHelper.messageView.getText().toString());
        assertEquals(null, storedLoginId());

        assertTrue(passwordLogin("13800000001", "Osm@2024"));
        // After the right password, the stored row and App.currentUser both carry the account's
        // loginId, and a token is in preferences. videoUploadDuration arrives in preferences
        // later, so the test waits for the value 15.
        String loginId = server.store.account("mobilePhone", "13800000001").get("loginId").getAsString();
        assertEquals(loginId, storedLoginId());
        assertEquals(loginId, App.currentUser.loginId);
        assertFalse(App.appManager.getPrefs().getString("Authorization", "").isEmpty());
        waitFor(() -> "15".equals(App.appManager.getPrefs().getString("videoUploadDuration", null)));
    }

    @Test
    public void aLoginFromHomeSendsThePushClientIdAndRefreshesHomesRedNumber() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen starts the push service, and the test creates it and runs its command
        // by hand. That yields the deviceId later compared with pushCid. The splash's next started
        // intent then opens home.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MyIntentService.class, push).create().startCommand(0, 1);
        ActivityController<HomeActivity> homeActivity = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        HomeFragment home = (HomeFragment) homeActivity.get().fragments.get(0);
        waitFor(() -> home.fastWidgetAdapter.getData().size() == 2);
        // Before login, the first quick widget's count is the empty string.
        assertEquals("", home.fastWidgetAdapter.getData().get(0).count);

        assertTrue(passwordLogin("13800000001", "Osm@2024"));
        JsonObject account = server.store.account("mobilePhone", "13800000001");
        // Logging in while home is open must send the push client id, saved on the account as a
        // non-empty pushCid equal to the deviceId preference, and must refill the first widget's
        // count.
        waitFor(() -> account.has("pushCid") && !home.fastWidgetAdapter.getData().get(0).count.isEmpty());
        assertEquals(App.appManager.getPrefs().getString("deviceId", ""), account.get("pushCid").getAsString());
        assertFalse(account.get("pushCid").getAsString().isEmpty());
        Screens.close(homeActivity);
    }

    @Test
    public void smsLoginTakesOnlyTheIssuedCode() throws Exception {
        LoginActivity login = openLogin();
        // loginCodeText switches the screen to SMS-code login, which is why sendCodeText and
        // codeEdit are used next.
        click(login.loginCodeText);
        type(login.userIdEdit, "13900000099");
        click(login.sendCodeText);
        waitFor(() -> login.errorHelper.isShowing());
        assertEquals("该手机号未注册", login.errorHelper.messageView.getText().toString());
        // Each error dialog is dismissed so that the next isShowing wait is answered by a new
        // dialog and not by this one.
        login.errorHelper.dismiss();

        type(login.userIdEdit, "13900000002");
        click(login.sendCodeText);
        // A message with what 60 on countdownHandler shows the countdown has started. After one
        // simulated second the label still reads 60, so the first tick shows the full count.
        waitFor(() -> login.countdownHandler.hasMessages(60));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("还剩60s", login.sendCodeText.getText().toString());

        type(login.codeEdit, "x");
        click(login.loginText);
        waitFor(() -> login.errorHelper.isShowing());
        assertEquals("验证码错误", login.errorHelper.messageView.getText().toString());
        login.errorHelper.dismiss();

        // Only the code the server issued, read from smsCodes, logs in; the invented code x was
        // refused just before.
        type(login.codeEdit, server.store.smsCodes.get("13900000002"));
        click(login.loginText);
        waitFor(() -> login.errorHelper.isShowing());
        assertEquals("登录成功", login.errorHelper.messageView.getText().toString());
        assertEquals(server.store.account("mobilePhone", "13900000002").get("loginId").getAsString(), storedLoginId());
    }

    @Test
    public void registeredAccountCanLogIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register.userIdEdit, "13700000003");
        click(register.sendCodeText);
        waitFor(() -> server.store.smsCodes.containsKey("13700000003"));
        type(register.codeEdit, server.store.smsCodes.get("13700000003"));
        type(register.passwordEdit, "New@2025");
        type(register.nameEdit, "王工");
        type(register.companyEdit, "测试公司");
        register.agreeCheckIcon.performClick();
        click(register.findViewById(com.zenrotor.osm.R.id.tv_submit));
        waitFor(() -> register.errorHelper.isShowing());
        // The success dialog shows first; three seconds of simulated looper time then let the
        // screen finish on its own, which is when the new account is tried at login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(register.isFinishing());

        assertTrue(passwordLogin("13700000003", "New@2025"));
    }

    @Test
    public void resetPasswordWorksForTheNextLogin() throws Exception {
        ForgetPwActivity forget = Robolectric.buildActivity(ForgetPwActivity.class).setup().get();
        type(forget.userIdInput, "13900000002");
        click(forget.sendCodeView);
        waitFor(() -> server.store.smsCodes.containsKey("13900000002"));
        type(forget.verificationCodeInput, server.store.smsCodes.get("13900000002"));
        type(forget.newPwInput, "Reset@2025");
        type(forget.pwAffirmInput, "Reset@2025");
        click(forget.submitView);
        waitFor(() -> forget.accountInputDialog.isShowing());
        // Reset works the same way: accountInputDialog appears, and the screen closes by itself
        // within three simulated seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(forget.isFinishing());

        // The old password must now fail and the reset one succeed.
        assertFalse(passwordLogin("13900000002", "Osm@2024"));
        assertTrue(passwordLogin("13900000002", "Reset@2025"));
    }
}
