/*
 * A single shared instance serves as a success consumer that casts the incoming value to
 * GenericRecord and takes no further action with it.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import app.model.GenericRecord;

import com.zenrotor.osm.home.EditUserInfoActivity;

public final class EmptyResponseConsumer implements Consumer<Object> {
  public static final EmptyResponseConsumer INSTANCE = new EmptyResponseConsumer();

  @Override
  public void accept(Object data) {
    GenericRecord<Object> record = (GenericRecord<Object>) data;
    int requestCodeCamera = EditUserInfoActivity.REQUEST_CODE_CAMERA;
  }
}
