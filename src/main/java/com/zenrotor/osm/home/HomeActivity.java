/*
 * Builds the main screen from a fixed list of three fragments that the bottom bar shows by index,
 * with tab clicks going to a HomeNavigationListener. A non-empty "payload" extra makes onCreate
 * ask the first fragment to start that page, tagged "push". handleCenterTabClick reuses the first
 * fragment's login/camera click handler.
 */
package com.zenrotor.osm.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.next.easynavigation.view.EasyNavigationBar;
import com.zenrotor.osm.R;

import app.home.HomeFragment;
import app.home.LoginCameraClickListener;
import app.home.MineFragment;
import app.home.handlers.HomeNavigationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: Home, the centre button and Mine under a bottom bar. The centre tab never
 * switches; it opens the QR scan entry of Home.
 */
public class HomeActivity extends AppCompatActivity {

    public List<Fragment> fragments;
    public EasyNavigationBar navigationBar;
    public int waitTime;
    public String payload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Defaults to 0 when the launching intent carries no "waitTime" extra.
        waitTime = getIntent().getIntExtra("waitTime", 0);
        payload = getIntent().getStringExtra("payload");
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        // An empty placeholder keeps the centre slot, so the three titles and fragments line up by
        // index; index 0 must stay a HomeFragment because the casts below depend on it.
        fragments.add(new Fragment());
        fragments.add(new MineFragment());
        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.titleItems(new String[]{getString(R.string.home_tab_home), getString(R.string.home_tab_center), getString(R.string.home_tab_mine)})
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .setOnTabClickListener(new HomeNavigationListener(this))
                .build();
        // A push payload names the applet page to open.
        if (!TextUtils.isEmpty(payload)) {
            ((HomeFragment) fragments.get(0)).startMiniProgram(payload, "push");
        }
    }

    public void handleCenterTabClick() {
        // The listener is called directly with no view, the same path a tap on the home screen's
        // button would take.
        new LoginCameraClickListener((HomeFragment) fragments.get(0)).onClick(null);
    }
}
