/*
 * A shared stateless TaskInfoCallback that overrides nothing and relies on the interface's default
 * methods.
 */
package app.offline.task.listener;

import app.jalsavik.ui.TaskInfoCallback;

public final class NoOpCallback implements TaskInfoCallback {
    public static final NoOpCallback INSTANCE = new NoOpCallback();
}
