/*
 * Removes video codecs not listed in MediaConfiguration.videoCodecs from an SDP string.
 * filterVideoCodecs reads the payload types on the first m=video line and uses the a=rtpmap lines
 * to map them to codec names. For each name that is not allowed, it calls removePayloadType on
 * that name's payload types and on any payload whose a=fmtp apt= points at them. removePayloadType
 * works line by line: it drops the attribute lines for one payload and deletes that payload from
 * the m= lines.
 */
package app.log

import com.wt.sdk.params.MediaConfiguration
import kotlin.text.RegexOption.MULTILINE

object SdpCodecFilter {
    @Suppress("SENSELESS_COMPARISON", "UNREACHABLE_CODE")
    fun filterVideoCodecs(sdp: String): String {
        var updateSdp = sdp
        if (MediaConfiguration.videoCodecs.isEmpty() == true) {
            return updateSdp
        }
        val list: MutableSet<String> = HashSet<String>()
        // Group 1 is the format list after the port and protocol, e.g. "96 97 98" from "m=video 9
        // UDP/TLS/RTP/SAVPF 96 97 98", which becomes the alternation "96|97|98" below.
        val mediaLinePattern = Regex("^\\s*m=" + "video" + "\\s+\\d+\\s[^\\s]+\\s(.+)", MULTILINE)
        val mediaLineResult = mediaLinePattern.findAll( sdp)
        // sdp is returned unchanged if there is no media section for video
        if (mediaLineResult.count() > 0) {
            var result:String ?= mediaLineResult.elementAt(0).groups.elementAt(1)?.value
            val payloadType = result?.split(' ')?.joinToString("|");
            val payloadPattern =
                Regex("^\\s*a=rtpmap:(?:" + payloadType + ")\\s+(.+?)/.+", MULTILINE)
            val payloadResult = payloadPattern.findAll( sdp);
            if (payloadResult.count() > 0) {
                for (matchResult in payloadResult) {
                    var codecName: String? = matchResult.groups.elementAt(1)?.value
                    // exclude rtx, red, ulpfec codecs names
                    if (codecName != null && codecName != "rtx" && codecName != "red" && codecName != "ulpfec") {
                        list.add(codecName);
                    }
                }
            }
        }
        val allowedCodecs = MediaConfiguration.videoCodecs;
        for (codec in list) {
            if (!allowedCodecs.contains(codec)) {
                val regex = Regex("^\\s*a=rtpmap:(\\d+)\\s+" + codec + "/.+", MULTILINE);
                // The payload types are copied with toList() before the loop, because result is
                // reused for apt matches and updateSdp is rewritten inside it.
                var result =  regex.findAll( updateSdp)
                // Every rtpmap with this codec name is removed, each payload type together with its
                // companions.
                for (payloadType in result.mapNotNull { it.groups.elementAt(1)?.value }.toList()) {
                // Example: with only VP8 allowed, "rtpmap:98 H264" plus "fmtp:99 apt=98" gives
                // secondList {99}, so 99 is removed and then 98, and "m=video 9 RTP/AVPF 96 97 98
                // 99" ends as "m=video 9 RTP/AVPF 96 97".
                val secondList: MutableSet<String> = HashSet<String>()
                val aptPattern = Regex("^\\s*a=fmtp:(\\d+)\\s+apt="+payloadType+".*", MULTILINE);
                result =  aptPattern.findAll( updateSdp)
                if (result.count() > 0) {
                    for(r in result){
                        secondList.add(r.groups.elementAt(1)!!.value);
                    }
                }
                for (id in secondList) {
                    updateSdp = removePayloadType(updateSdp, id);
                }
                updateSdp = removePayloadType(updateSdp,payloadType);
                }
            }
        }
        return updateSdp;
    }


    /**
     * Splits on "\n" only, so a trailing "\r" stays on each line and is kept by the join. Any a=
     * line with ":payloadId" followed by whitespace (rtpmap, fmtp, rtcp-fb) is dropped.
     */
    fun removePayloadType(sdp: String, payloadId: String): String {
        val updateLines: MutableList<String> = ArrayList<String>()
        val attributePattern =
            Regex("^\\s*a=.+?:" + payloadId + "\\s+.+")
        val m_line =
            Regex("^\\s*m=")
        for (line in sdp.split("\n")) {
            if (attributePattern.find(line) !== null) {
                continue;
            } else if (m_line.find(line) !== null) {
                updateLines.add(line.replace(
                    " $payloadId",
                    ""
                ));
            } else {
                updateLines.add(line)
            }
        }
        return updateLines.joinToString("\n");
    }
}
