// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): an error code with its message.
package com.velrilio.sdk;

public class WindMillError {
    public static final WindMillError ERROR_AD_ADAPTER_LOAD = new WindMillError(600100, "adapter load error");
    public static final WindMillError ERROR_AD_ADAPTER_PLAY = new WindMillError(600101, "adapter play error");

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return errorCode + ": " + message;
    }
}
