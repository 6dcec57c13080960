// Stand-in for the Mux data SDK's view dimensions (Mux is not served by a registry).
package com.mux.stats.sdk.core.model;

public class CustomerViewData {
}
