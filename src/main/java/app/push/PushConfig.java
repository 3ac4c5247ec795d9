/*
 * A single mutable static field shared across the process, read and written from anywhere without
 * an instance.
 */
package app.push;

/**
 * The push client id of this device, set when the push service hands it over (MyIntentService);
 * the login's account bind sends it.
 */
public class PushConfig {

    public static String clientId = "";

}
