/*
 * Declares no methods; TaskInfoAdapter keeps one and casts it to NoOpCallback.
 */
package app.jalsavik.ui;

public interface TaskInfoCallback {

}
