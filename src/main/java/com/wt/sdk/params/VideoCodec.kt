/*
 * Enumerates the video codecs this SDK distinguishes.
 */
package com.wt.sdk.params

enum class VideoCodec {
    VP8,
    VP9,
    H264
}
