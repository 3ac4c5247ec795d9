/*
 * Shared error consumer for EditUserInfoActivity requests that casts the incoming value to
 * Throwable and reads its message without showing or logging it.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.home.EditUserInfoActivity;

public final class UserInfoErrorConsumer implements Consumer<Object> {
  public static final UserInfoErrorConsumer INSTANCE = new UserInfoErrorConsumer();

  @Override
  public void accept(Object error) {
    Throwable err = (Throwable) error;
    int requestCodeCamera = EditUserInfoActivity.REQUEST_CODE_CAMERA;
    err.getMessage();
  }
}
