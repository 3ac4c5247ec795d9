/*
 * Shared success consumer for a PostActivity post request that writes a debug log entry under the
 * tyLog tag when the record label is "200" and ignores every other label.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import android.util.Log;

import app.model.GenericRecord;

import com.zenrotor.osm.home.PostActivity;

public final class PostMessageConsumer implements Consumer<Object> {
  public static final PostMessageConsumer INSTANCE = new PostMessageConsumer();

  @Override
  public void accept(Object data) {
    GenericRecord<?> record = (GenericRecord<?>) data;
    int defaultValue = PostActivity.DEFAULT_VALUE;
    if ("200".equals(record.label)) {
      Log.d("tyLog", "setPostMes: 成功");
    }
  }
}
