package com.wt.sdk.audio

/**
 * Output and input routes that can be reported to AudioEvents; NONE and UNKNOWN cover the case
 * where no route is selected or the route cannot be recognised.
 */
enum class AudioDevice {
    NONE,
    EARPIECE,
    SPEAKER_PHONE,
    WIRED_HEADSET,
    WIRED_HEADPHONES,
    LINE_ANALOG,
    LINE_DIGITAL,
    BLUETOOTH_SCO,    // Bluetooth SCO (Synchronous Connection Oriented) (with Microphone)
    BLUETOOTH_A2DP,  // A2DP (Advanced Audio Distribution Profile) (without Microphone)
    HDMI,
    HDMI_ARC,
    USB_DEVICE,
    USB_ACCESSORY,
    DOCK,
    FM,
    BUILTIN_MIC,
    FM_TUNER,
    TV_TUNER,
    TELEPHONY,
    AUX_LINE,
    IP,
    BUS,
    HEADSET,
    HEARING_AID,
    UNKNOWN
}
