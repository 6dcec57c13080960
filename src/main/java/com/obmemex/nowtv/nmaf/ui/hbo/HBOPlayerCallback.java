/*
 * Callback for HBO playback that receives the track lists with their language text and the outcome
 * of a playback URL request.
 */
package com.obmemex.nowtv.nmaf.ui.hbo;

import com.teldetor.sdk.bean.PlayBackBean;
import com.teldetor.sdk.bean.TrackBean;

import java.util.List;

public interface HBOPlayerCallback
{
	void updateAudioAndSubtitle(List<TrackBean> audio, List<TrackBean> subtitle);
	void onGetPlaybackUrlSuccess(PlayBackBean playBackBean);
	void onGetPlaybackUrlFailed(Throwable throwable);
}
