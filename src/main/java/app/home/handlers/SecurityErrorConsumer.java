package app.home.handlers;

import com.zenrotor.osm.home.SecurityInfoActivity;

/**
 * Error consumer: it reads the message and shows nothing to the user.
 */
public final class SecurityErrorConsumer implements g.a.p.b {
  public static final SecurityErrorConsumer INSTANCE = new SecurityErrorConsumer();

  @Override
  public void a(Object error) {
    Throwable err = (Throwable) error;
    int defaultValue = SecurityInfoActivity.DEFAULT_VALUE;
    err.getMessage();
  }
}
