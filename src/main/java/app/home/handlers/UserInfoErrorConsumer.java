package app.home.handlers;

import com.zenrotor.osm.home.EditUserInfoActivity;
import io.reactivex.functions.Consumer;

/**
 * Error consumer: it reads the message and shows nothing to the user.
 */
public final class UserInfoErrorConsumer implements Consumer {
  public static final UserInfoErrorConsumer INSTANCE = new UserInfoErrorConsumer();

  @Override
  public void accept(Object error) {
    Throwable err = (Throwable) error;
    int requestCodeCamera = EditUserInfoActivity.REQUEST_CODE_CAMERA;
    err.getMessage();
  }
}
