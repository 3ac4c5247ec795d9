/*
 * Inflates four page layouts into a ViewPager and listens to its scroll callbacks. When the drag
 * from page index 2 reaches 240 pixels of offset, onPageScrolled pushes the offset into a
 * PublishSubject. That subject's single subscription, made in onCreate, moves to the last page,
 * opens SplashActivity with a "waitTime" extra of 10 and finishes. onDestroy disposes the
 * subscription.
 */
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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shows four intro pages; only scrolling from the third page toward the fourth leads on to
 * SplashActivity.
 */
public class IntroductoryActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public List<View> pageViews;
    /**
     * Carries scroll offsets from onPageScrolled to the subscription made in onCreate; it is
     * created in onCreate, so onPageScrolled relies on onCreate having run first.
     */
    public PublishSubject<Object> scrollSubject;

    public final View inflateView(int layoutId){

        // Inflates with no parent, so the view comes back unattached and its root layout params
        // are not resolved against any container.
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
        // The order of adds fixes page indices 0 to 3; the position 2 check in onPageScrolled and
        // setCurrentItem(3) both assume exactly these four pages in this order.
        pageViews.add(inflateView(R.layout.introductory_foure));

        viewPager.addOnPageChangeListener(this);
        IntroductionPagerAdapter introductionPagerAdapter = new IntroductionPagerAdapter(pageViews);
        viewPager.setAdapter(introductionPagerAdapter);
        scrollSubject = PublishSubject.create();
        Integer defaultItem = 0;
        // elementAt emits defaultItem only if the subject completes before any item arrives, and
        // that argument must not be null.
        Objects.requireNonNull(defaultItem, "defaultItem is null");
        // The first scroll event past the last page opens the splash
        Consumer<Object> onFirstScroll = item -> {
            // Shows the last page (index 3) before the splash starts.
            viewPager.setCurrentItem(3);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("waitTime", 10);
            startActivity(intent);
            finish();
        };
        // Only the first event is taken; onDestroy can dispose it before then.
        disposable = scrollSubject.elementAt(0L, defaultItem).subscribe(onFirstScroll);

    }

    public Disposable disposable;

    @Override
    public void onDestroy() {
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge, so 2 means the third page is being dragged toward
        // the fourth; a 239 px offset emits nothing, while 240 px emits. Later emits are ignored
        // because elementAt takes only the first.
        if (position==2) {
            Log.d("positionOffsetPixels", String.valueOf(positionOffsetPixels));
            if (positionOffsetPixels>=240){
                scrollSubject.onNext(positionOffsetPixels);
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
