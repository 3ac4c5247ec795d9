/*
 * Shared error consumer for SecurityInfoActivity requests that casts the incoming value to
 * Throwable and reads its message without showing it anywhere.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.home.SecurityInfoActivity;

public final class SecurityErrorConsumer implements Consumer<Object> {
  public static final SecurityErrorConsumer INSTANCE = new SecurityErrorConsumer();

  @Override
  public void accept(Object error) {
    Throwable err = (Throwable) error;
    int defaultValue = SecurityInfoActivity.DEFAULT_VALUE;
    err.getMessage();
  }
}
