/*
 * Stand-in for QuickTime for Java (quicktime), written for this project. QuickTime is not
 * installed here, so every version number is 0.
 */
package quicktime;

/**
 * The version of the installed QuickTime.
 */
public final class QTSession {

    private QTSession() {
    }

    public static int getMajorVersion() {
        return 0;
    }

    public static int getMinorVersion() {
        return 0;
    }

    public static int getBugFixVersion() {
        return 0;
    }
}
