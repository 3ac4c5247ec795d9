/*
 * Passes a parsed record's value to the Mine fragment's loadFastWidget. This happens only when the
 * label is exactly the string "200" and a value is present; other records are dropped silently.
 */
package app.home;

import app.model.GenericRecord;
import io.reactivex.functions.Consumer;

public final class DataResponseConsumer implements Consumer<GenericRecord<String>> {
    public final MineFragment fragment;

    public DataResponseConsumer(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(GenericRecord<String> stringGenericRecord) {
        if ("200".equals(stringGenericRecord.label) && stringGenericRecord.value != null) {
            fragment.loadFastWidget(stringGenericRecord.value);
        }
    }
}
