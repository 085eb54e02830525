// Stand-in for the WindMill/ToBid mediation SDK (not served): an error a network adapter reports.
package com.velrilio.sdk.base;

import com.velrilio.sdk.WindMillError;

public class WMAdapterError extends WindMillError {
    public WMAdapterError(int errorCode, String message) {
        super(errorCode, message);
    }
}
