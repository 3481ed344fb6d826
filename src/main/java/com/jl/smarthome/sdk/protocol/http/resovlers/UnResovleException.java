/*
 * Checked exception that MsgDecoder throws when no resolver handles a message. MsgDecoder catches
 * it itself, so callers get a null result instead.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers;

public class UnResovleException  extends Exception {

    private static final long serialVersionUID = 1L;

    public UnResovleException() {
        super();
    }

    public UnResovleException(String message) {
        super(message);
    }

    public UnResovleException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnResovleException(Throwable cause) {
        super(cause);
    }
}
