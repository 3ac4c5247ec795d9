/*
 * Fixes one start-up order for every screen: the framework's onCreate first, then the subclass's
 * layout as content view, then its initView.
 */
package app.main.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the subclass's layout, then lets it look up and bind its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since the views it looks up exist only once the
        // layout is inflated.
        setContentView(getLayoutId());
        initView();
    }

    /**
     * The layout set as the content view before initView runs.
     */
    public abstract int getLayoutId();

    /**
     * Looks up the views of the layout and binds them.
     */
    public abstract void initView();
}
