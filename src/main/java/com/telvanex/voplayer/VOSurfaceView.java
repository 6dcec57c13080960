/*
 * Builds and manages the player's stack of on-screen views inside one FrameLayout. The constructor
 * adds a SurfaceView at index 0 and the watermark layer at 1, then the ad banner and two text
 * overlays on top. Views added later are inserted at indexes relative to these: an OpenGL view
 * goes to 0, a TextureView just above the SurfaceView, and the subtitle web view just above the
 * watermark. The resulting order is video, watermark, subtitles, banner, text. mActiveView tracks
 * which video view receives frames, and a non-null mHandler marks an attached player. Size, pixel
 * ratio and display mode are pushed to the SurfaceView and the TextureView whenever each exists.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.ByteBuffer;

/**
 * The player's video view: a container holding the video surface (SurfaceView, TextureView or
 * OpenGL view), the subtitle layer and the player's overlays (status and info text, watermark,
 * fingerprint, ad banner).
 */
public class VOSurfaceView extends FrameLayout {

    private AspectRatioSurfaceView mSurfaceView;
    private AspectRatioTextureView mTextureView;
    private VOSurfaceViewOpenGL mOpenGLView;
    private View mActiveView;
    private SubtitleWebView mSubtitleView;
    private final TextView mStatusView;
    private final TextView mInfoView;
    private final OverlayGlView mWatermarkView;
    private final ImageView mAdBannerView;

    private VOPlayer.DrmStartHandler mHandler;
    private VOAdBannerManager mAdBannerManager;
    private int mRenderMode = 0;
    private int mDisplayMode = VOPlayer.DISPLAY_MODE_FIT;
    /**
     * -1 marks an unknown size, the same value invalidateVideoSize restores.
     */
    private int mVideoWidth = -1;
    private int mVideoHeight = -1;
    private float mPixelRatio = 1.0f;
    /**
     * While false, setSecure never makes the SurfaceView secure, whatever the player asks.
     */
    private boolean mActivitySecureAllowed = true;
    private boolean mOverlayFlag = false;
    private boolean mDemoMode = false;
    private boolean mAdBannerEnabled = false;
    private int mAudioStreamType = 0;
    /**
     * Counts watermark bitmaps applied. It only grows, and wraps to negative after
     * Integer.MAX_VALUE renders.
     */
    private int mRenderTimestamp = 0;
    /**
     * Kept so that a subtitle view created later starts with the current style and UI-on-top
     * setting.
     */
    private String mSubtitleStyle = null;
    private boolean mUiOnTop = false;

    public VOSurfaceView(Context context) {
        this(context, null);
    }

    public VOSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // The SurfaceView is there from the start: an application may take its holder at once.
        mSurfaceView = new AspectRatioSurfaceView(context, null);
        addView(mSurfaceView, 0, centered());
        mActiveView = mSurfaceView;
        // The watermark layer lies right over the video and stays visible; it shows nothing
        // until the engine gives it an image.
        mWatermarkView = new OverlayGlView(context);
        addView(mWatermarkView, 1, centered());
        // The banner starts hidden. It becomes visible only through setAdBannerBitmap, with
        // banners enabled and a non-null bitmap.
        mAdBannerView = new ImageView(context);
        mAdBannerView.setVisibility(GONE);
        addView(mAdBannerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Added last so both overlays sit above the video, watermark and banner; they stay hidden
        // until given text.
        mStatusView = overlayText(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mInfoView = overlayText(context, Gravity.TOP | Gravity.START);
    }

    private static LayoutParams centered() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    private TextView overlayText(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        // Semi-transparent black (alpha 0x80) behind white text, so the text stays legible over
        // any video frame.
        view.setBackgroundColor(0x80000000);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    // ---- Surfaces ----

    public SurfaceHolder getHolder() {
        // mSurfaceView is set in the constructor and never cleared in this class. This therefore
        // returns a holder even while a TextureView or OpenGL view is active.
        return mSurfaceView != null ? mSurfaceView.getHolder() : null;
    }

    public AspectRatioSurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public VOSurfaceViewOpenGL getOpenGLView() {
        return mOpenGLView;
    }

    /** The view the video is drawn into. */
    public View getActiveView() {
        return mActiveView;
    }

    /** The TextureView the video is drawn into, null while it goes to a SurfaceView. */
    public View getVideoView() {
        return mTextureView;
    }

    public View getRenderView() {
        // Prefers the TextureView once one exists, even if mActiveView was later switched to
        // another view.
        return mTextureView != null ? mTextureView : mActiveView;
    }

    public ViewGroup getContainer() {
        return this;
    }

    /** The player that draws here, with the kind of surface its engine renders to. */
    public void bindPlayer(int renderMode, VOPlayer.DrmStartHandler handler) {
        mRenderMode = renderMode;
        mHandler = handler;
    }

    public boolean isActive() {
        // True from the moment a player binds or creates a surface until detach clears the
        // handler.
        return mHandler != null && mActiveView != null;
    }

    public boolean isSurfaceValid() {
        // Each check guards the next: the holder's surface may be null before creation and invalid
        // after destruction.
        return mSurfaceView != null && mSurfaceView.getHolder().getSurface() != null
                && mSurfaceView.getHolder().getSurface().isValid();
    }

    public void createSurfaceView(VOPlayer.DrmStartHandler handler) {
        mHandler = handler;
        // Repeated calls reuse the existing view rather than adding another one.
        if (mSurfaceView == null) {
            mSurfaceView = new AspectRatioSurfaceView(getContext(), null);
            addView(mSurfaceView, 0, centered());
        }
        mActiveView = mSurfaceView;
    }

    public void createOpenGLView(VOPlayer.DrmStartHandler handler) {
        mHandler = handler;
        // Index 0 places the OpenGL view under the SurfaceView and every overlay. It is created
        // once and reused afterwards.
        if (mOpenGLView == null) {
            mOpenGLView = new VOSurfaceViewOpenGL(getContext());
            addView(mOpenGLView, 0, centered());
        }
        mActiveView = mOpenGLView;
    }

    /** Draws into a TextureView; the texture is a SurfaceTexture kept from an earlier view. */
    public void attachTexture(VOPlayer.DrmStartHandler handler, Object texture) {
        mHandler = handler;
        if (mTextureView == null) {
            mTextureView = new AspectRatioTextureView(getContext());
            // Above the SurfaceView, whose hole in the window would hide the texture's frames.
            addView(mTextureView, indexOfChild(mSurfaceView) + 1, centered());
        }
        // Setting the same SurfaceTexture again is skipped. A null or non-SurfaceTexture argument
        // leaves the current texture unchanged.
        if (texture instanceof android.graphics.SurfaceTexture && mTextureView.getSurfaceTexture() != texture) {
            mTextureView.setSurfaceTexture((android.graphics.SurfaceTexture) texture);
        }
        mActiveView = mTextureView;
    }

    public void attachRenderer(VOPlayer.DrmStartHandler handler) {
        createOpenGLView(handler);
    }

    /** The player leaves this view. */
    public void detach() {
        // Clearing the handler makes isActive false. The views and mActiveView stay in place for
        // the next player.
        mHandler = null;
        clearAllSubtitles();
    }

    public void setActivitySecureAllowed(boolean allowed) {
        mActivitySecureAllowed = allowed;
    }

    /** Secure surfaces keep protected video out of screenshots and screen recording. */
    public void setSecure(boolean secure) {
        if (mSurfaceView != null) {
            // Both the request and the activity permission must be true. For example,
            // setSecure(true) after setActivitySecureAllowed(false) leaves the surface non-secure.
            // The TextureView and OpenGL view are not touched.
            mSurfaceView.setSecure(secure && mActivitySecureAllowed);
        }
    }

    public void setOverlayFlag(boolean flag) {
        mOverlayFlag = flag;
    }

    public void setAudioStreamType(int type) {
        mAudioStreamType = type;
    }

    // ---- Video size and display mode ----

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // The new size is laid out under the current display mode.
        updateLayout(mDisplayMode, width, height);
    }

    public void invalidateVideoSize() {
        // Only the stored size is reset. The views keep their last layout until the next
        // setVideoSize or setDisplayMode.
        mVideoWidth = -1;
        mVideoHeight = -1;
    }

    public void setVideoPixelAspectRatio(float ratio) {
        setPixelRatio(ratio);
    }

    public void setPixelRatio(float ratio) {
        mPixelRatio = ratio;
        // The ratio goes to each aspect-ratio view that exists; the OpenGL view gets none.
        if (mSurfaceView != null) {
            mSurfaceView.setPixelRatio(ratio);
        }
        if (mTextureView != null) {
            mTextureView.setPixelRatio(ratio);
        }
    }

    public void setDisplayMode(int mode, int width, int height) {
        mDisplayMode = mode;
        // Both the SurfaceView and the TextureView are laid out again, whichever of them is
        // active.
        updateLayout(mode, width, height);
    }

    public void applyDisplayMode(int mode, int width, int height) {
        setDisplayMode(mode, width, height);
    }

    public void updateLayout(int mode, int width, int height) {
        if (mSurfaceView != null) {
            mSurfaceView.updateLayout(mode, width, height);
        }
        if (mTextureView != null) {
            mTextureView.updateLayout(mode, width, height);
        }
    }

    /** Quarter display: the video takes one quarter of the view, or all of it. */
    public void applyQuarterDisplay(VOPlayer.VOQuarterInfo info) {
        if (info == null || info.quarter == null) {
            return;
        }
        boolean full = info.quarter == VOPlayer.VOPlayerQuarterDisplay.FULL;
        // A quarter is half the width and height, so its center lies a quarter of the view size
        // from the view center. For example, on a 1920x1080 view dx is 480 and dy is 270 before
        // the signs are set.
        float scale = full ? 1f : 0.5f;
        float dx = full ? 0f : getWidth() / 4f;
        float dy = full ? 0f : getHeight() / 4f;
        // The signs move the video toward the chosen corner: left quarters shift to negative x and
        // top quarters to negative y. The remaining quarter keeps both offsets positive, and FULL
        // reaches the default with both offsets at zero.
        switch (info.quarter) {
            case TOP_LEFT:
                dx = -dx;
                dy = -dy;
                break;
            case TOP_RIGHT:
                dy = -dy;
                break;
            case BOTTOM_LEFT:
                dx = -dx;
                break;
            default:
                break;
        }
        // With no active video view, the whole container is scaled and moved, and the overlays
        // move with it.
        View target = mActiveView != null ? mActiveView : this;
        // The animated path reaches the same end values as the direct one, over
        // info.animationDuration.
        if (info.isAnimationEnable) {
            target.animate().scaleX(scale).scaleY(scale).translationX(dx).translationY(dy)
                    .setDuration(info.animationDuration).start();
        } else {
            target.setScaleX(scale);
            target.setScaleY(scale);
            target.setTranslationX(dx);
            target.setTranslationY(dy);
        }
    }

    public void hidePlayerLayouts() {
        mStatusView.setVisibility(GONE);
        mInfoView.setVisibility(GONE);
        // Clearing the drawable empties the watermark layer but keeps the view in place for the
        // next image.
        mWatermarkView.setImageDrawable(null);
    }

    // ---- Subtitles ----

    private SubtitleWebView subtitleView() {
        // Created lazily on first use, with the stored style and UI-on-top setting. It is inserted
        // just above the watermark, so subtitles draw over it but under the banner and text
        // overlays.
        if (mSubtitleView == null) {
            mSubtitleView = new SubtitleWebView(getContext());
            mSubtitleView.setCustomStyle(mSubtitleStyle);
            mSubtitleView.setUiOnTop(mUiOnTop);
            addView(mSubtitleView, indexOfChild(mWatermarkView) + 1, centered());
        }
        return mSubtitleView;
    }

    public void setSubtitleCustomCSSStyling(String css) {
        mSubtitleStyle = css;
        if (mSubtitleView != null) {
            mSubtitleView.setCustomStyle(css);
        }
    }

    public void setUIOnTop(boolean onTop) {
        mUiOnTop = onTop;
        if (mSubtitleView != null) {
            mSubtitleView.setUiOnTop(onTop);
        }
    }

    public void clearAllSubtitles() {
        if (mSubtitleView != null) {
            mSubtitleView.clearSubtitles();
        }
    }

    /** Subtitle events of the engine: 2100 shows a cue, 2101 removes one, 2201 clears all. */
    public void onSubtitleEvent(int event, int subtitleId, VOSubtitle subtitle) {
        switch (event) {
            case 2100:
                // A show event without a subtitle is ignored. A valid one creates the subtitle
                // view if it does not exist yet.
                if (subtitle != null) {
                    subtitleView().showSubtitle(subtitleId, SubtitleRenderer.buildRenderedSubtitle(subtitle));
                }
                break;
            case 2101:
                // Removal never creates the subtitle view; with no view there is nothing on screen
                // to remove.
                if (mSubtitleView != null) {
                    mSubtitleView.removeSubtitle(subtitleId);
                }
                break;
            case 2201:
                clearAllSubtitles();
                break;
            default:
                break;
        }
    }

    // ---- Overlays ----

    /** Registration status text; null hides it. */
    public void a(String status) {
        showText(mStatusView, status);
    }

    /** Player information text; null hides it. */
    public void b(String info) {
        showText(mInfoView, info);
    }

    private static void showText(TextView view, String text) {
        // The text is set even when null, so the old text is cleared as well as hidden.
        view.setText(text);
        view.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setDemoMode(boolean demo) {
        mDemoMode = demo;
        // Shares the status overlay: entering demo mode shows DEMO, and leaving it hides the
        // status text, including any registration status shown there.
        a(demo ? "DEMO" : null);
    }

    public void showOverlay() {
        // Bringing the info view forward first and the status view second leaves the status text
        // as the topmost child.
        mInfoView.bringToFront();
        mStatusView.bringToFront();
    }

    public void refreshOverlay() {
        mInfoView.invalidate();
        mStatusView.invalidate();
    }

    public void adjustOverlay(int width) {
        // Only the info overlay gets a maximum width; the status overlay stays unbounded.
        mInfoView.setMaxWidth(width);
    }

    /** Overlay events (20004 ends the overlays). */
    public void showOverlayEvent(int id, int event) {
        // Other event codes are ignored here.
        if (20004 == event) {
            mWatermarkView.setImageDrawable(null);
        }
    }

    public void notifyEvent(int id, int event) {
        showOverlayEvent(id, event);
    }

    // ---- Watermark and fingerprint ----

    public int getRenderTimestamp() {
        return mRenderTimestamp;
    }

    /** An ARGB frame of the watermark; false when it does not fit the buffer. */
    public boolean renderWatermark(int id, byte[] buffer, int width, int height, int bytesPerRow, int format) {
        // Rejects input that cannot hold height rows of width ARGB pixels at the given stride. For
        // example, width 100 and height 50 need bytesPerRow of at least 400 and a buffer of at
        // least 20000 bytes.
        if (buffer == null || width <= 0 || height <= 0 || bytesPerRow < width * 4 || buffer.length < bytesPerRow * height) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Rows are copied without their padding into a tightly packed buffer, because
        // copyPixelsFromBuffer expects exactly width times 4 bytes per row. For example, a stride
        // of 512 at width 100 drops 112 bytes from each row.
        ByteBuffer pixels = ByteBuffer.allocate(width * height * 4);
        for (int row = 0; row < height; row++) {
            pixels.put(buffer, row * bytesPerRow, width * 4);
        }
        // Without the rewind, the position would sit at the end of the buffer and
        // copyPixelsFromBuffer would find nothing left to read.
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        mWatermarkView.setImageBitmap(bitmap);
        // The counter moves only on a successful render, so comparing getRenderTimestamp values
        // shows whether a new image arrived.
        mRenderTimestamp++;
        return true;
    }

    /** A compressed (PNG/JPEG) watermark image; false when it can't be decoded. */
    public boolean renderWatermarkData(byte[] data, int id) {
        // BitmapFactory returns null for data it cannot decode. That leads to the false return,
        // and the current image is kept.
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return false;
        }
        mWatermarkView.setImageBitmap(bitmap);
        mRenderTimestamp++;
        return true;
    }

    /** Watermark events: 20002 shows it, 20003 and 20004 hide it, 20008 redraws it. */
    public boolean updateWatermark(int id, int event) {
        // Only the alpha changes, so the bitmap survives and a later show event restores it
        // without rendering again. Every event other than 20002 and 20008 hides it.
        mWatermarkView.setImageAlpha(20002 == event || 20008 == event ? 255 : 0);
        return true;
    }

    /** The fingerprint image of the DRM: shown while the app is in front when background mode is 0. */
    public void drawFingerprint(ByteBuffer data, int maxValue, int securityLevel, int minimumResolution,
            int backgroundMode) {
        if (data == null) {
            // A null buffer clears the layer, which the fingerprint shares with the watermark
            // images.
            mWatermarkView.setImageDrawable(null);
            return;
        }
        byte[] bytes = new byte[data.remaining()];
        // Reading through a duplicate copies the remaining bytes without moving the caller's
        // buffer position.
        data.duplicate().get(bytes);
        // The decode result is not passed back; undecodable data leaves the previous image
        // showing.
        renderWatermarkData(bytes, securityLevel);
    }

    // ---- Ad banner ----

    public void setAdBannerManager(VOAdBannerManager manager) {
        mAdBannerManager = manager;
    }

    public void enableAdBanner(boolean enabled) {
        mAdBannerEnabled = enabled;
        // Disabling hides the banner at once. Enabling waits for the next setAdBannerBitmap to
        // show it.
        if (!enabled) {
            mAdBannerView.setVisibility(GONE);
        }
    }

    public void setAdBannerBitmap(final Bitmap bitmap) {
        // Posted to the view's UI thread, so this can be called from any thread. The enabled flag
        // is read when the runnable runs, not when the bitmap is passed in.
        post(new Runnable() {
            @Override
            public void run() {
                mAdBannerView.setImageBitmap(bitmap);
                mAdBannerView.setVisibility(mAdBannerEnabled && bitmap != null ? VISIBLE : GONE);
            }
        });
    }

    public void showAd(VOPlayer.AdInformation ad) {
        // Ad details go to the subtitle web view, which is created on demand, and not to the
        // banner ImageView.
        subtitleView().showAdBanner(ad);
    }

    public void hideAd(int adId) {
        if (mSubtitleView != null) {
            mSubtitleView.endAdBanner(adId);
        }
    }

    public void resetAdOverlay() {
        // Also clears every subtitle, so any captions on screen disappear together with the
        // banner.
        mAdBannerView.setVisibility(GONE);
        if (mSubtitleView != null) {
            mSubtitleView.clearSubtitles();
        }
    }
}
