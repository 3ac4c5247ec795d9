package app.home;

import android.text.TextUtils;

import com.zenrotor.osm.App;

import app.common.util.AppUtils;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * On a banner load failure, uses the "homeBanner" cache that HomeBannerMapper writes after a "200"
 * response. The work is bound to the activity lifecycle.
 */
public final class BannerLoadHandler implements Consumer<Throwable> {
    public final HomeFragment fragment;

    public BannerLoadHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.getMessage();
        //尝试读取本地持久化的缓存HomeBanner数据
        String daoValue = App.appManager.getPrefs().getString("homeBanner", "");
        if (!TextUtils.isEmpty(daoValue)) {
            ((f.p.a.m) ((f.p.a.e_2) AppUtils.bindLifecycle(fragment.getActivity())).a(Flowable.just(daoValue)
                    .subscribeOn(g.a.t.a.b)
                    .observeOn(g.a.t.a.a_5)
                    .map(new TaskLoadMapper(fragment))
                    .observeOn(AndroidSchedulers.mainThread())))
                    .a(new BannerConsumer(fragment), new LoadErrorHandler(fragment));
        } else {
            // With no cached banner, the banners are loaded again.
            fragment.loadBanners();
        }
    }
}
