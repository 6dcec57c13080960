/*
 * Callback receiving a JSON stats report with its owning participant.
 */
package com.wt.sdk.data.participant

import org.json.JSONObject

interface OnParticipantStatsListener {
    fun onStats(stats: JSONObject, participant: Participant)
}
