/*
 * Consumer that ignores the record it receives, including its status code, and calls
 * clearLoginState on the Mine fragment.
 */
package app.home;

import app.model.GenericRecord;
import io.reactivex.functions.Consumer;

public final class ResultRefresher implements Consumer<GenericRecord<String>> {
    public final MineFragment fragment;

    public ResultRefresher(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(GenericRecord<String> data) {
        fragment.clearLoginState();
    }
}
