package com.wt.sdk.diagnostic

/**
 * Log tag for the diagnostic session.
 */
private const val TAG = "SessionDiagnostic"
