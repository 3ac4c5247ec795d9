package app.offline.inspect;

import app.model.GenericRecord;

public final class EmptyResultConsumer implements g.a.p.b {

    public static final EmptyResultConsumer instance = new EmptyResultConsumer();

    /**
     * Shared callback that accepts the record and does nothing with it.
     */
    @Override
    public void a(Object o) {
        GenericRecord rcd = (GenericRecord) o;

    }
}
