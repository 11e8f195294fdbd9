/*
 * Lets a test read a captcha from the local server's store, the way a user would read it from the
 * picture.
 */
package stubs.api;

/** The image code the local server draws (a test reads it as a user reads the picture). */
public final class ServerAccess {
    private ServerAccess() {
    }

    public static String captcha(ApiServer server) {
        return server.store.newCaptcha();
    }
}
