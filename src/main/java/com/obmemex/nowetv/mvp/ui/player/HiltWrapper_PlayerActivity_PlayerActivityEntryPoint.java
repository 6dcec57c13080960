/*
 * Adds no members of its own and only re-exposes PlayerActivity's entry point contract under this
 * type.
 */
package com.obmemex.nowetv.mvp.ui.player;

public interface HiltWrapper_PlayerActivity_PlayerActivityEntryPoint extends PlayerActivity.PlayerActivityEntryPoint {
}
