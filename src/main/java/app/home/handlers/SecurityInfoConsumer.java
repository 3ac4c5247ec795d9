/*
 * Consumes the record built by SecurityInfoParser and, on a "200" label with a non-null value,
 * passes its two strings to showAccountInfo.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import app.model.GenericRecord;
import app.model.StatusInfo;

import com.zenrotor.osm.home.SecurityInfoActivity;

public final class SecurityInfoConsumer implements Consumer<Object> {
  public final SecurityInfoActivity activity;

  public SecurityInfoConsumer(SecurityInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object data) {
    SecurityInfoActivity self = activity;
    GenericRecord<StatusInfo> record = (GenericRecord<StatusInfo>) data;
    if ("200".equals(record.label) && record.value != null) {
      StatusInfo status = record.value;
      // Here startTime holds the mobile phone and endTime the email, as SecurityInfoParser fills
      // them.
      self.showAccountInfo(status.startTime, status.endTime);
    }
  }
}
