/*
 * Shared stateless consumer that casts each emitted value to GenericRecord and takes no further
 * action.
 */
package app.offline.inspect;

import io.reactivex.functions.Consumer;

import app.model.GenericRecord;

public final class EmptyResultConsumer implements Consumer {

    public static final EmptyResultConsumer instance = new EmptyResultConsumer();

    @Override
    public void accept(Object o) {
        GenericRecord rcd = (GenericRecord) o;

    }
}
