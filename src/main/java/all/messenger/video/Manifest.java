/*
 * Holds one permission name as a string constant in the nested permission class.
 */
package all.messenger.video;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "app.video.messenger.social.chats.apps.messenger.permission.C2D_MESSAGE";
    }
}
