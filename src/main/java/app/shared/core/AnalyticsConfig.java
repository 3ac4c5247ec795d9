/*
 * Holds one stateless ActivityLifecycleCallbacks instance for the whole process, in which only the
 * resume hook acts. That hook writes a debug line with the activity's simple class name, such as
 * "page MainActivity". Because it fires on resume, an activity is logged again every time the user
 * returns to it from another one, not only when it is first shown.
 */
package app.shared.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/** Activity lifecycle hooks the app registers for its analytics; each screen change is logged. */
public final class AnalyticsConfig {
    private static final String TAG = "Analytics";

    /**
     * Only static members, so no instances are made.
     */
    private AnalyticsConfig() {
    }

    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Log.d(TAG, "page " + activity.getClass().getSimpleName());
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
}
