// Stand-in for Vungle SDK's com.vungle.warren.error.VungleException.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    public static final int VUNGLE_NOT_INTIALIZED = 9;
    public static final int AD_UNABLE_TO_PLAY = 10;

    private final int exceptionCode;

    public VungleException(int code) {
        super(messageOf(code));
        exceptionCode = code;
    }

    /**
     * Only three codes get a message here; the real SDK defines many more, each with its own text.
     */
    private static String messageOf(int code) {
        switch (code) {
            case NO_SERVE:
                return "No advertisements are available for your current bid. Please try again later.";
            case VUNGLE_NOT_INTIALIZED:
                return "Vungle is not initialized/no longer initialized.";
            case AD_UNABLE_TO_PLAY:
                return "Ad is unable to play.";
            default:
                return "Unknown Exception Code";
        }
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
