/*
 * Enumerates three player modes, Local, Remote and TVBox, with no fields.
 */
package com.obmemex.nowtv.nmaf;

public enum PlayerMode {
    Local,
    Remote,
    TVBox
}
