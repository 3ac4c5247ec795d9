/*
 * Checked exception that carries the message for a failed HTTP reply.
 */
package app.net.events;

public class HttpException extends Exception {
    public HttpException(String message, int statusCode) {
        super(message);
    }
}
