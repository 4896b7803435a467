package app.browser;

/**
 * Shared static state; ready starts false and enabled defaults to false.
 */
public abstract class Flags {
    public static boolean ready = false;
    public static boolean enabled;


}
