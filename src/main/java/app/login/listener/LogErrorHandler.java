package app.login.listener;

import com.zenrotor.osm.login.LoginActivity;

/**
 * Stateless error callback shared through instance. It updates no UI.
 */
public final class LogErrorHandler implements g.a.p.b {
    public static final LogErrorHandler instance = new LogErrorHandler();

    @Override // g.a.p.b
    public final void a(Object value) {
        Throwable error = (Throwable) value;
        int defaultCode = LoginActivity.defaultCode;
        error.getMessage();
    }
}
