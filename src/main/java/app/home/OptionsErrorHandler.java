package app.home;

import android.text.TextUtils;

import com.zenrotor.osm.App;

import app.model.GenericRecord;
import app.common.util.AppUtils;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * On an options load failure, replays the cached "homeOptions" string through fallbackWidgetLoader
 * and shows the result on the main thread. The work is bound to the activity lifecycle.
 */
public final class OptionsErrorHandler implements Consumer<Throwable> {
    public final HomeFragment fragment;

    public OptionsErrorHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.getMessage();
        //尝试读取本地持久化的缓存HomeOptions数据
        String daoValue = App.appManager.getPrefs().getString("homeOptions","");
        // With no cache nothing happens here, unlike BannerLoadHandler. Errors in the fallback go
        // to ErrorViewHider.
        if (!TextUtils.isEmpty(daoValue)) {
            ((f.p.a.m) ((f.p.a.e_2) AppUtils.bindLifecycle(fragment.getActivity())).a(Flowable.just(daoValue)
                    .subscribeOn(g.a.t.a.b)
                    .observeOn(g.a.t.a.a_5)
                    .map(fragment.fallbackWidgetLoader)
                    .observeOn(AndroidSchedulers.mainThread())))
                    .a((Consumer<GenericRecord>) result -> fragment.showHomeOptions(result), new ErrorViewHider(fragment));
        }
    }
}
