package org.ellalix.mediaplayer.playercontroller.network;

/**
 * Whether the user agreed to play over mobile data. The agreement holds for the rest of the
 * process; the course views ask it as "mobile play allowed", the float window as "play confirmed".
 */
public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private volatile boolean mobilePlayAllowed;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isMobilePlayAllowed() {
        return mobilePlayAllowed;
    }

    public void setMobilePlayAllowed(boolean allowed) {
        mobilePlayAllowed = allowed;
    }

    public boolean isPlayConfirmed() {
        return mobilePlayAllowed;
    }

    public void setPlayConfirmed(boolean confirmed) {
        mobilePlayAllowed = confirmed;
    }
}
