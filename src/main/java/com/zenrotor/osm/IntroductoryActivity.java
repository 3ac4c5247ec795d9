package com.zenrotor.osm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenrotor.osm.home.HomeActivity;

import app.IntroductionPagerAdapter;

import g.a.u.b;

import util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shows four intro pages; only scrolling from the third page toward the fourth leads on to
 * HomeActivity.
 */
public class IntroductoryActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public List<View> pageViews;
    public b<Object> scrollSubject;

    /**
     * The view is inflated with no parent so the pager adapter can attach it; root layout params
     * from the XML are not applied.
     */
    public final View inflateView(int layoutId){

        return LayoutInflater.from(this).inflate(layoutId,null);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introductory);

        viewPager = findViewById(R.id.introductory_viewPager);
        pageViews = new ArrayList<>();
        pageViews.add(inflateView(R.layout.introductory_one));
        pageViews.add(inflateView(R.layout.introductory_two));
        pageViews.add(inflateView(R.layout.introductory_three));
        pageViews.add(inflateView(R.layout.introductory_foure));

        viewPager.addOnPageChangeListener(this);
        IntroductionPagerAdapter introductionPagerAdapter = new IntroductionPagerAdapter(pageViews);
        viewPager.setAdapter(introductionPagerAdapter);
        scrollSubject = new b<>();
        Integer defaultItem = 0;
        Objects.requireNonNull(defaultItem, "defaultItem is null");
        // The first scroll event past the last page opens the home screen
        g.a.p.b<Object> onFirstScroll = item -> {
            // Index 3 is the fourth and last of the four pageViews.
            viewPager.setCurrentItem(3);
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("waitTime", 10);
            startActivity(intent);
            // Finishing keeps Back from returning to the intro pages.
            finish();
        };
        g.a.q.d.c_2 observer = new g.a.q.d.c_2<>(onFirstScroll, g.a.q.b.a.d);
        try {
            scrollSubject.f(new g.a.q.e.c.d_2<>(observer, 0L, defaultItem));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            AppUtils.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
        // Kept so onDestroy can call g() on it when it is non-null.
        disposable = observer;

    }

    public g.a.n.b disposable;

    @Override
    public void onDestroy() {
        if (disposable != null) disposable.g();
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position 2 is the third page, and the offset grows as it is dragged toward the fourth.
        // The 240 is raw pixels, so the drag distance needed differs between screen densities.
        if (position==2) {
            Log.d("positionOffsetPixels", String.valueOf(positionOffsetPixels));
            if (positionOffsetPixels>=240){
                scrollSubject.e(positionOffsetPixels);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
