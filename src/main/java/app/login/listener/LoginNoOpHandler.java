/*
 * Success consumer that accepts a GenericRecord and takes no action on it. It serves requests
 * whose reply needs no handling, and INSTANCE is its one shared instance.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.login.LoginActivity;

import app.model.GenericRecord;

public final class LoginNoOpHandler implements Consumer<Object> {
    public static final LoginNoOpHandler INSTANCE = new LoginNoOpHandler();

    @Override
    public final void accept(Object obj) {
        GenericRecord genericRecord = (GenericRecord) obj;
        int i = LoginActivity.defaultCode;
    }
}
