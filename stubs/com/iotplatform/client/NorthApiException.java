/*
 * Stand-in for the telecom IoT platform North API SDK's exception (the SDK is not on Maven Central).
 */
package com.iotplatform.client;

public class NorthApiException extends Exception {

    public NorthApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
