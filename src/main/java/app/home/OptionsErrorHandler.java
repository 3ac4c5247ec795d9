/*
 * Error fallback for the home options request. It reads the options JSON last saved under the
 * homeOptions preference and replays it through the fragment's fallbackWidgetLoader. The result is
 * then shown with showHomeOptions. If that replay fails, ErrorViewHider hides the line views, and
 * with an empty cache nothing happens.
 */
package app.home;

import android.text.TextUtils;

import com.zenrotor.osm.App;

import app.model.GenericRecord;
import app.common.util.AppUtils;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import com.uber.autodispose.FlowableSubscribeProxy;
import io.reactivex.schedulers.Schedulers;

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
        if (!TextUtils.isEmpty(daoValue)) {
            ((FlowableSubscribeProxy) AppUtils.bindLifecycle(fragment.getActivity()).apply(Flowable.just(daoValue)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(fragment.fallbackWidgetLoader)
                    .observeOn(AndroidSchedulers.mainThread())))
                    .subscribe((Consumer<GenericRecord>) result -> fragment.showHomeOptions(result), new ErrorViewHider(fragment));
        }
    }
}
