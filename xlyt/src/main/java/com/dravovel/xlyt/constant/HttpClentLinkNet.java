/*
 * Server bases live in mutable statics. The initializers already give the production address or
 * the system-property override, and configEnvironment and configAppSetting recompute them.
 * User_Behavior and UMENG_SHARE_IP are copies of BaseAddr that must be refreshed when it changes.
 */
package com.dravovel.xlyt.constant;

/**
 * Server addresses of the app. configEnvironment picks the environment and configAppSetting the
 * settings that follow from it; CntCenteApp calls both before any request.
 * The Java system property "xlyt.baseAddr" (and "xlyt.userBehavior" for the behaviour log server)
 * points the app at another server, such as a local one.
 */
public class HttpClentLinkNet {

    /** Address of the test environment ("1"). */
    private static final String TEST_ADDR = "http://test.xlyt.example";
    /** Address of the production environment ("2"). */
    private static final String RELEASE_ADDR = "http://api.xlyt.example";

    /** Environment chosen by configEnvironment: "1" test, "2" production. */
    public static String environment = "2";

    /** Base of every app request; paths such as "/interactive/index" are appended. */
    public static String BaseAddr = System.getProperty("xlyt.baseAddr", RELEASE_ADDR);

    /** Base of the behaviour log requests ("/behaviour/..."). */
    public static String User_Behavior = System.getProperty("xlyt.userBehavior", BaseAddr);

    /** Base of the shared pages (UMeng share links). */
    public static String UMENG_SHARE_IP = BaseAddr;

    /** Code of this app's platform, sent as providerCode/systemCode. */
    public static String providerCode = "13010";

    public static void configEnvironment(String env) {
        environment = env;
        // Anything but "1", null included, selects production; a set xlyt.baseAddr property wins
        // over env.
        BaseAddr = System.getProperty("xlyt.baseAddr", "1".equals(env) ? TEST_ADDR : RELEASE_ADDR);
        // Recomputed after BaseAddr so it follows the new base, unless its own property is set.
        User_Behavior = System.getProperty("xlyt.userBehavior", BaseAddr);
    }

    public static void configAppSetting() {
        // Copies BaseAddr as it is now, so it must run after configEnvironment.
        UMENG_SHARE_IP = BaseAddr;
        providerCode = "13010";
    }
}
