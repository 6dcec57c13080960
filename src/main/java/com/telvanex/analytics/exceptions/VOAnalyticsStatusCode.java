package com.telvanex.analytics.exceptions;

/**
 * Status codes of the analytics library, carried by {@link VOAnalyticsException}.
 */
public enum VOAnalyticsStatusCode {
    SUCCESS,
    ERROR_GENERAL_FAILURE,
    ERROR_BAD_ARGUMENTS,
    ERROR_NOT_INITIALIZED,
    ERROR_ALREADY_DONE
}
