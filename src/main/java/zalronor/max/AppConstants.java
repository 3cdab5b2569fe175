package zalronor.max;

/**
 * Constants of this build: its type and its channel.
 */
public final class AppConstants {

    /**
     * The kind of build. Type 2 builds open the registration screen only until the first
     * registration is done (MaxApplication.initialRegisterDone); the others whenever no account
     * is saved.
     */
    public static int appType = 1;

    /** The build's channel, sent as the push channel "n" + channelSuffix. */
    public static String channelSuffix = "1000";
}
