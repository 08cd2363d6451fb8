/*
 * An unchecked wrapper around a cause from IoT platform calls.
 */
package com.af.plugins.iot;

/**
 * 物联网平台调用异常
 */
public class IOTException extends RuntimeException {

    public IOTException(Throwable cause) {
        super(cause);
    }
}
