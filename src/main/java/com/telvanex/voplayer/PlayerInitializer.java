package com.telvanex.voplayer;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

/**
 * Starts the player's optional modules (FMA analytics) and tells the listener how each went.
 */
final class PlayerInitializer {

    private PlayerInitializer() {
    }

    static void start(VOPlayer.VOPlayerInitParameters params, VOPlayer.VOPlayerInitListener listener) throws VOException {
        if (params == null || params.mApplicationContext == null || listener == null) {
            throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
        }
        listener.onInitStatus(VOPlayer.ModuleId.MODULE_FMA, VOStatusCode.ERROR_NOT_SUPPORTED);
    }
}
