/*
 * Singleton bus announcing playlist, profile, entitlement and score-visibility changes as
 * StateCode values, while also holding the current ProfileDetailResponse for direct reads.
 */
package com.obmemex.nowetv.utils.reactive.rxbus;

import com.obmemex.nowetv.mvp.model.network.response.ProfileDetailResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProfileRxBus extends BaseRxBus<ProfileRxBus.StateCode> {

    private ProfileDetailResponse mCurrentProfileDetail;

    @Inject
    ProfileRxBus() {

    }

    /**
     * The trailing numbers match each constant's ordinal, so reordering the constants breaks that
     * match.
     */
    public enum StateCode {
        PLAYLIST_ADD, //00
        PLAYLIST_REMOVE, //01
        PROFILE_UPDATE, //02
        ENTITLEMENT_UPDATE, //03
        SHOW_HIDE_SCORE_UPDATE,//04
    }

    public ProfileDetailResponse getCurrentProfileDetail() {
        return mCurrentProfileDetail;
    }

    public void setCurrentProfileSetting(ProfileDetailResponse profileDetail) {
        this.mCurrentProfileDetail = profileDetail;
    }
}
