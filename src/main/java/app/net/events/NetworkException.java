/*
 * Checked exception that RetryOnNetworkError raises once I/O failures are no longer retried.
 */
package app.net.events;

public class NetworkException extends Exception {
    public NetworkException(String message, Throwable root) {
        super(message);
    }
}
