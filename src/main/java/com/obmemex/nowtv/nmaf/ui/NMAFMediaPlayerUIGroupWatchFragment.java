package com.obmemex.nowtv.nmaf.ui;

/**
 * The player screen of a group watch: NMAFMediaPlayerUIFragment2 on its own layout
 * (mediaplayer_groupwatch).
 */
public class NMAFMediaPlayerUIGroupWatchFragment extends NMAFMediaPlayerUIFragment2 {
}
