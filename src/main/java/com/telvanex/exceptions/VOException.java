/*
 * Checked exception that carries a status code. The one-argument constructor uses the status
 * constant's name as the message, so the status must not be null there.
 */
package com.telvanex.exceptions;

/**
 * Exception of the player SDK, carrying a {@link VOStatusCode}.
 */
public class VOException extends Exception {

    private final VOStatusCode mStatus;

    public VOException(VOStatusCode status) {
        this(status, status.name());
    }

    public VOException(VOStatusCode status, String message) {
        super(message);
        mStatus = status;
    }

    public VOStatusCode getStatus() {
        return mStatus;
    }
}
