/*
 * forCurrentThread gives this thread its own copy, so setting the parameter never disturbs the
 * same query on another thread. The index counts from 0.
 */
package app.support.data.query;

import org.greenrobot.greendao.query.Query;

import java.util.List;

/** Runs a built query with one parameter set, on the calling thread's copy of the query. */
public class QueryOutline {

    public static <T> List<T> listWithParameter(Query<T> query, int index, Object value) {
        Query<T> q = query.forCurrentThread();
        q.setParameter(index, value);
        return q.list();
    }
}
