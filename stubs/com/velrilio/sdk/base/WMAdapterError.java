// Stand-in for the mediation SDK (com.velrilio.sdk) (not served): an error a network adapter reports.
package com.velrilio.sdk.base;

import com.velrilio.sdk.WindMillError;

public class WMAdapterError extends WindMillError {
    public WMAdapterError(int errorCode, String message) {
        super(errorCode, message);
    }
}
