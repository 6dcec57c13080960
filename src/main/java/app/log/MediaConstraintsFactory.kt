/*
 * Builds WebRTC MediaConstraints for one-way connections. The participant type decides which audio
 * and video directions each offer asks for. Receive constraints never offer to send, and send
 * constraints never offer to receive.
 */
package app.log

import com.wt.sdk.data.participant.ParticipantType
import org.webrtc.MediaConstraints

internal object MediaConstraintsFactory {
	
	@JvmStatic
	fun createReceiveConstraints(participantType: ParticipantType): MediaConstraints {
		val constraints = MediaConstraints()
		
		constraints.mandatory.add(
			MediaConstraints.KeyValuePair(
				"OfferToSendAudio",
				"false"
			)
		)
		constraints.mandatory.add(
			MediaConstraints.KeyValuePair(
				"OfferToSendVideo",
				"false"
			)
		)

		// Only the two broadcaster types get false. For example, VIEWER or FULL_PARTICIPANT yields
		// true, so the offer asks for remote audio.
		val recvAudio: Boolean = participantType !== ParticipantType.A_BROADCASTER && participantType !== ParticipantType.AV_BROADCASTER
		Logger2.logDebug("recvAudio=$recvAudio")
		constraints.mandatory.add(
			MediaConstraints.KeyValuePair(
				"OfferToReceiveAudio",
				recvAudio.toString()
			)
		)

		// Video uses the same test as audio, so both receive flags always match.
		val recvVideo: Boolean = participantType !== ParticipantType.A_BROADCASTER && participantType !== ParticipantType.AV_BROADCASTER
		Logger2.logDebug("recvVideo=$recvVideo")
		constraints.mandatory.add(
			MediaConstraints.KeyValuePair(
				"OfferToReceiveVideo",
				recvVideo.toString()
			)
		)
		
		return constraints
	}
	
	@JvmStatic
	fun createSendConstraints(participantType: ParticipantType): MediaConstraints {
		val constraints = MediaConstraints()

		// Only VIEWER is barred from sending audio. A_BROADCASTER still sends audio.
		val sendAudio = participantType !== ParticipantType.VIEWER
		Logger2.logDebug("sendAudio=$sendAudio")
		constraints.mandatory.add(
			MediaConstraints.KeyValuePair(
				"OfferToSendAudio",
				sendAudio.toString()
			)
		)
		// A_BROADCASTER is audio-only, so video is false for it as well as for VIEWER.
		// AV_BROADCASTER and FULL_PARTICIPANT give true.
		val sendVideo = participantType !== ParticipantType.VIEWER && participantType !== ParticipantType.A_BROADCASTER
		Logger2.logDebug("sendVideo=$sendVideo")
		constraints.mandatory.add(
			MediaConstraints.KeyValuePair(
				"OfferToSendVideo",
				sendVideo.toString()
			)
		)
		
		// Both receive flags are fixed to false, whatever the participant type.
		constraints.mandatory.add(
			MediaConstraints.KeyValuePair(
				"OfferToReceiveVideo",
				"false"
			)
		)
		constraints.mandatory.add(
			MediaConstraints.KeyValuePair(
				"OfferToReceiveAudio",
				"false"
			)
		)

		return constraints
	}
}
