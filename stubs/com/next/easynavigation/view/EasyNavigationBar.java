// Stand-in for EasyNavigationBar (com.next.easynavigation), a bottom tab bar that is only on
// JitPack. It shows the given fragments one at a time above a row of text tabs; a tab click goes
// to the OnTabClickListener first, and returning true there keeps the current tab.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        /**
         * Returns true when the click is handled here and the tab must not switch.
         */
        boolean onTabClickEvent(View view, int position);
    }

    private String[] titles = new String[0];
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener listener;
    private final List<TextView> tabs = new ArrayList<>();
    private int current = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager manager) {
        this.fragmentManager = manager;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
        return this;
    }

    public EasyNavigationBar build() {
        removeAllViews();
        tabs.clear();
        FrameLayout container = new FrameLayout(getContext());
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            // Tabs are text only here, whereas the library's tabs also show the normal and
            // selected icons passed to its builder.
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> {
                if (listener == null || !listener.onTabClickEvent(v, position)) {
                    selectTab(position);
                }
            });
            row.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
        }
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.add(container.getId(), fragment).hide(fragment);
            }
            transaction.commitNow();
        }
        selectTab(0);
        return this;
    }

    public void selectTab(int position) {
        if (position == current || position < 0 || position >= tabs.size()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            // The colours are fixed here, whereas the library takes the selected and normal text
            // colours from its builder.
            tabs.get(i).setTextColor(i == position ? Color.parseColor("#1E6FD9") : Color.parseColor("#888888"));
        }
        if (fragmentManager != null && position < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (current >= 0 && current < fragments.size()) {
                transaction.hide(fragments.get(current));
            }
            transaction.show(fragments.get(position)).commitNow();
        }
        current = position;
    }
}
