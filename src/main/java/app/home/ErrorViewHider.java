/*
 * Error consumer that hides the fast, commonly and equipment line views on the home fragment.
 * OptionsErrorHandler uses it when replaying cached home options fails.
 */
package app.home;

import android.view.View;

import io.reactivex.functions.Consumer;

public final class ErrorViewHider implements Consumer<Throwable> {
    public final HomeFragment fragment;

    public ErrorViewHider(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        fragment.fastLineView.setVisibility(View.GONE);
        fragment.commonlyLineView.setVisibility(View.GONE);
        fragment.equipmentLineView.setVisibility(View.GONE);
    }
}
