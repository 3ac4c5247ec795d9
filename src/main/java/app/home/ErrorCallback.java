/*
 * Acts as an RxJava error consumer for MineFragment: any failure makes the fragment call
 * loadFastWidget with "0".
 */
package app.home;

import io.reactivex.functions.Consumer;

public final class ErrorCallback implements Consumer {

    public final MineFragment fragment;

    public ErrorCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        throwable.getMessage();
        fragment.loadFastWidget("0");
    }
}
