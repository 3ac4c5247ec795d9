package app.login.listener;

import com.zenrotor.osm.login.LoginActivity;

import app.model.GenericRecord;

/**
 * Receives the reshoot preferences result and discards it; reading defaultCode has no effect.
 */
public final class LoginNoOpHandler implements g.a.p.b {
    public static final LoginNoOpHandler INSTANCE = new LoginNoOpHandler();

    @Override
    public final void a(Object obj) {
        GenericRecord genericRecord = (GenericRecord) obj;
        int i = LoginActivity.defaultCode;
    }
}
