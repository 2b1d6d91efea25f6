package app.licensestate;

import java.util.Date;

/**
 * The time licences are checked against.
 */
public final class Clock {

    private Clock() {
    }

    public static Date now() {
        return new Date();
    }
}
