/*
 * Shared error consumer for PostActivity requests that casts the incoming value to Throwable and
 * reads its message without showing or logging it.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.home.PostActivity;

public final class PostErrorConsumer implements Consumer<Object> {
  public static final PostErrorConsumer INSTANCE = new PostErrorConsumer();

  @Override
  public void accept(Object error) {
    Throwable err = (Throwable) error;
    int defaultValue = PostActivity.DEFAULT_VALUE;
    err.getMessage();
  }
}
