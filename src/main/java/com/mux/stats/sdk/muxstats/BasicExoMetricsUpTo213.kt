/*
 * Attaches a PlayerListener built from the player and collector to an ExoPlayer, and detaches it
 * again. bindPlayer adds the listener to the player and then keeps it in a weakly held field.
 * unbindPlayer stops and clears the collector's position watcher, then removes whatever listener
 * that field still references.
 */
package com.mux.stats.sdk.muxstats

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.mux.stats.sdk.core.util.MuxLogger
import com.mux.stats.sdk.muxstats.internal.weak

/**
 * Binds a [PlayerListener] to an ExoPlayer as a [Player.EventListener] so its state is
 * reported to a [MuxStateCollector]. The listener is held only weakly.
 */
internal class BasicExoMetricsUpTo213 : MuxPlayerAdapter.PlayerBinding<ExoPlayer> {
    private var playerListener: Player.EventListener? by weak(null)

    init {
        MuxLogger.d(BasicExoMetricsUpTo213::class.java.simpleName, "created")
    }

    override fun bindPlayer(player: ExoPlayer, collector: MuxStateCollector) {
        val listener = newListener(player, collector) as Player.EventListener
        player.addListener(listener)
        // Stored only after addListener succeeds, so unbindPlayer removes the exact instance that
        // was added.
        playerListener = listener
    }

    override fun unbindPlayer(player: ExoPlayer, collector: MuxStateCollector) {
        collector.positionWatcher?.stop("player unbound")
        collector.positionWatcher = null
        // If the field reads null, no removeListener call is made.
        playerListener?.let { listener ->
            player.removeListener(listener)
        }
    }

    private fun newListener(
        player: ExoPlayer,
        collector: MuxStateCollector
    ): PlayerListener = PlayerListener(
        player,
        collector
    )
}
