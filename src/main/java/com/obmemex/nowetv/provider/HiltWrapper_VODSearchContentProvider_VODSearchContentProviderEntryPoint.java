package com.obmemex.nowetv.provider;

/**
 * Extends the provider's entry point with no additional members.
 */
public interface HiltWrapper_VODSearchContentProvider_VODSearchContentProviderEntryPoint
        extends VODSearchContentProvider.VODSearchContentProviderEntryPoint {
}
