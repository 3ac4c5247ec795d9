/*
 * Marker interface with no members, implemented by PersistentCookieStore.
 */
package app.cookie.persist;

public interface CookieStore {
}
