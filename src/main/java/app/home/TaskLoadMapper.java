/*
 * RxJava mapping that passes a response string to its HomeFragment's parseBannerResponse and emits
 * what that returns.
 */
package app.home;

import io.reactivex.functions.Function;

public final class TaskLoadMapper implements Function {
    public final HomeFragment owner;

    @Override
    public final Object apply(Object input) throws Exception {
            HomeFragment owner = this.owner;
            String response = (String) input;
            int defaultIndex = HomeFragment.INITIAL_OFFSET;
            // Exceptions thrown while parsing leave apply and end the RxJava stream with an error.
            return owner.parseBannerResponse(response);
        }

    public TaskLoadMapper(HomeFragment owner) {
            this.owner = owner;
        }
}
