package app.shared.core;

import com.syvonix.lib.applet.client.FinAppProcessClient;

/** The app's callback in the applet process, installed by App.onCreate there. */
public class ProcessCallback implements FinAppProcessClient.Callback {
}
