/*
 * Kinds of participant; Participant defaults to FULL_PARTICIPANT.
 */
package com.wt.sdk.data.participant

enum class ParticipantType {
    FULL_PARTICIPANT,
    VIEWER,
    AV_BROADCASTER,
    A_BROADCASTER
}
