/*
 * Error fallback for the banner request. On failure it reads the banner JSON last saved under the
 * homeBanner preference and replays it through the normal map-and-display path. When nothing is
 * cached, it calls the fragment's loadBanners instead. The replay chain is wrapped by
 * AppUtils.bindLifecycle for the fragment's activity.
 */
package app.home;

import android.text.TextUtils;

import com.zenrotor.osm.App;

import app.common.util.AppUtils;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import com.uber.autodispose.FlowableSubscribeProxy;
import io.reactivex.schedulers.Schedulers;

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
            ((FlowableSubscribeProxy) AppUtils.bindLifecycle(fragment.getActivity()).apply(Flowable.just(daoValue)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(new TaskLoadMapper(fragment))
                    .observeOn(AndroidSchedulers.mainThread())))
                    .subscribe(new BannerConsumer(fragment), new LoadErrorHandler(fragment));
        } else {
            // An empty cache has nothing to replay, so the handler falls back to loadBanners.
            fragment.loadBanners();
        }
    }
}
