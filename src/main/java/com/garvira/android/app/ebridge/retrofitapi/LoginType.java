package com.garvira.android.app.ebridge.retrofitapi;

/**
 * Class used to determine the type of log in we are performing
 */

public enum LoginType {

    /**
      * Place holder for a type that is not known
      */
    Unknown(0x00),

    /**
      * A normal type of log in that is done through the SignOn service
      */
    Standard(0x1),

    /**
      * A single session login from the child app that is provided the parent firstname and password
      */
    Parent(0x02),

    /**
      * A log in that is done from the parent app that results in a new session being put in place for the child first name.
      */
    Child(0x03);

    /**
     * The codes are not separate bits: Child (0x03) equals Standard (0x1) and Parent (0x02)
     * together, so they must not be combined as flags.
     */
    private final int mask;
    LoginType(int mask) {
        this.mask = mask;
    }

    public final int getMask() {
        return mask;
    }
}
