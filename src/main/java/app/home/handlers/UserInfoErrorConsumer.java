package app.home.handlers;

import com.zenrotor.osm.home.EditUserInfoActivity;

/**
 * Error consumer: it reads the message and shows nothing to the user.
 */
public final class UserInfoErrorConsumer implements g.a.p.b {
  public static final UserInfoErrorConsumer INSTANCE = new UserInfoErrorConsumer();

  @Override
  public void a(Object error) {
    Throwable err = (Throwable) error;
    int requestCodeCamera = EditUserInfoActivity.REQUEST_CODE_CAMERA;
    err.getMessage();
  }
}
