package app.home.handlers;

import com.zenrotor.osm.home.PostActivity;
import io.reactivex.functions.Consumer;

/**
 * Error consumer for post requests: it reads the message and shows nothing to the user.
 */
public final class PostErrorConsumer implements Consumer {
  public static final PostErrorConsumer INSTANCE = new PostErrorConsumer();

  @Override
  public void accept(Object error) {
    Throwable err = (Throwable) error;
    int defaultValue = PostActivity.DEFAULT_VALUE;
    err.getMessage();
  }
}
