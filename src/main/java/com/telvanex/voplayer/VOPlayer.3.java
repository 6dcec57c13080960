package com.telvanex.voplayer;

import android.content.Context;
import android.view.TextureView;
import com.telvanex.common.VOUtils;
import java.io.IOException;
import java.nio.Buffer;

/**
 * Player implementation behind PlayerApi. The Java side holds the view wrapper, the application
 * context and a few playback fields, and the declared natives do the rest. Each native is bound by
 * its exact name and signature in this class, so renaming one, changing its parameters or moving
 * the class breaks the binding with the native library at call time, as an UnsatisfiedLinkError.
 */
public class VOPlayer implements PlayerApi {

	/**
	 * private stuff
	 */
	
	private VOSurfaceView surfaceView = null;
	private VOTIFVideoOverlayView overlayView = null;
	/**
	 * Starts false, so a fresh player never reports itself as ended.
	 */
	private boolean hasEnded = false;
	/**
	 * The bitrate and index fields start at -1 rather than 0, so a value the player never set
	 * cannot be mistaken for a real zero.
	 */
	private int typicalBitrate = -1;
	private int maximumBitrate = -1;
	private int currentIndex = -1;
	private int adIndex = -1;
	/**
	 * Stays null until assigned, and canShowThumbnails passes it on as is, null included.
	 */
	private Context appContext = null;
	/**
	 * Java default is false, so no cast session is assumed at construction.
	 */
	private boolean castStarted;

	/**
	 * 
	 * @return true if it is necessary to use the surfaceview, false
	 *         otherwise
	 */
	private boolean hasSurface() {
		
		// A null wrapper collapses to null before the comparison, so getActiveView() is only
		// called on a real wrapper. The result is true only when an active view exists.
		return ((this.surfaceView != null) ? this.surfaceView.getActiveView()
				: null) != null;
	}

	/**
	 * 
	 * @return true if the surface is available, false otherwise
	 */
	private boolean isSurfaceValid() {

		// Each link of the chain is checked before the next call on it. The first null returns
		// false, so a missing view, holder or Surface never throws here.
		if (null == this.surfaceView) {
			return false;
		}
		
		// A TextureView-only setup ends here as false, because this check looks only at the
		// SurfaceView path.
		if (null == this.surfaceView.getSurfaceView()) {
			return false;
		}

		if (null == this.surfaceView.getSurfaceView().getHolder()) {
			return false;
		}

		// A holder can exist before its Surface is created, so holder presence alone is not
		// enough.
		if (null == this.surfaceView.getSurfaceView().getHolder().getSurface()) {
			return false;
		}

		// Surface.isValid() turns false once the surface is destroyed, even though the object is
		// still reachable. This is the only path that returns true.
		if (true == this.surfaceView.getSurfaceView().getHolder().getSurface()
				.isValid()) {
			return true;
		}

		return false;
	}

	/**
	 * 
	 * @return true if the texture is available, false otherwise
	 */
	private boolean isTextureAvailable() {

		if (null != this.surfaceView) {

			// The cast throws ClassCastException if getTextureView() ever returns a
			// non-TextureView. A null result passes the cast and is handled by the next check.
			TextureView v2 = (TextureView) this.surfaceView
					.getTextureView();

			if (null != v2) {

				// TextureView.isAvailable() is false until its SurfaceTexture has been created. A
				// view that is attached but not yet laid out therefore reports unavailable.
				final boolean v3 = v2.isAvailable();

				return v3;

			}

		}

		// The fallback covers both a null wrapper and a null texture view.
		return false;

	}
	
	private boolean canShowThumbnails() {		
		// The result is exactly whatever isOsTamperedInternal returns for the stored context, with
		// no extra condition applied here.
		return isOsTamperedInternal(this.appContext);
	}

	/**
	 * Native command.
	 */
	private native void I4M0RFOTlGMjk1FMTYxRDJCNDBFOURjk4NjcKQjczODB(final int id) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void JarSoAlignedRkJDRjJEMkFGRTZDNDgzOUIwMEVFRjgwNTQ4Q0ZDNTc090602();

	/**
	 * Native command.
	 */
	private native void JgMDA1RjY0Mjl4EREMzlFM05MkY3QBNNEFCNTQY2QTk(final Buffer buffer,
			final int offset, final int length);

	/**
	 * Native command.
	 */
	private native int Jgl4EREMzlFM05MkY3QBNNEFCNTQY2QTMDA1RjY0Mjk(final int id);

	/**
	 * Native command.
	 */
	private native int M0E2Q0E3Q0IyMkVBNDFFNDhEMTFFNkExOEIyNzBGNDk();

	/**
	 * Native command.
	 */
	private native void M0E3RUFBMzFCRTU2NERCQzhGNkU3MEQ4MDVCN0Q2OUI(final String url);

	/**
	 * Native command.
	 */
	private native void M0VGN0REMzk0Q0EwNERFNkI4QTY5MjkzNzNDRjk4MTg(final int mediaSelection_id_begin);

	/**
	 * Native command.
	 */
	private native void MDA5MkY4RjY0MjlBNEREMzlFM0Y2QTk3Qjg1NEFCNTQ(final Buffer drmKeyBuffer,
			final int media_info_id_begin);

	/**
	 * Native command.
	 */
	private native int MDA5MkY4RjY0MjlBNEREMzlFM0Y2QTk3Qjg1NEFCNTQSize();

	/**
	 * Native command.
	 */
	private native void MDFDRUQ1OEI5NDE3NEY4QkI2MTg5Rjg0REE2QkMwRkU(final int slowMotionSpeed,
			boolean slowMotionEnd2BeginPlayback)
			throws IllegalArgumentException, UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native int MDFGNkRBNEE1RDZCNEY4NEE1NTJFNkIwQ0QwQjM2RUY();

	/**
	 * Native command.
	 */
	private native int MDFGNkRBNEE1RDZCNEY4NEE1NTJFNkIwQ0QwQjM2RUYAbsolute();

	/**
	 * Native command.
	 */
	private native void MDQzMUY3MjVCNjI4NDIzMUFCRjg5RDQ1RDE2NEM2NkM(final String url,
			final int nb_pools) throws IOException,
			UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MDY2RjAyREQzOUMwNDg3RkIwRjEyQjQ3MjQ3NDZBODQ(final boolean set) throws IllegalStateException;

	/**
	 * Native command.
	 */
	private native void MDY4MUQ4MjQ0OUM0NDMwRUFBOUY3MDE5QzU0NjE5Mzg(final Buffer drmKeyBuffer);

	/**
	 * Native command.
	 */
	private native void MDdBNTA0OTY3QzdCNEZFRThBMjYzNEZEQzBENzY5Mzk(final String url);

	/**
	 * Native command.
	 */
	private native int MEIyMjVCN0ZEOERBNDJGRkI4OTE2RkQ4RTVDQjMxNjUK();

	/**
	 * Native command.
	 */
	private native void MEMzOTI0NkE5NThENDMxRTg0QUU4RkNBNkE4MkVCOEE(final int contentType);

	/**
	 * Native command.
	 */
	private native void MEUyQTZFQzM5NEY3NEVGMDlGRERGQ0YxN0QyMUFFM0U(final boolean set) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MTUwRTdENjdCMDg5NERFMjg3NzBDRjcxQkUwRjg5NTI(final String url);

	/**
	 * Native command.
	 */
	private native void MTc2NkVBOTEwNTVGNDgzOEJENDNBRTYwODI0MzRDMzE();

	/**
	 * Native command.
	 */
	private native boolean MTdCN0I4NEM0QkRENEMzNTg4NjQ3ODA4NUEwM0Y3Qjc();

	/**
	 * Native command.
	 */
	private native int MThFRUNFMEZFMzA2NDU3MzlGODBFNTMyMkMyRDM3MUU(final int mediaSelection_id_begin) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MTk2Q0ZGRjY4ODZCNDFCNzg2MUVBMzBCMkNFQzMxNDgK(final int SubType,
			final Object[] metadata);

	/**
	 * Native command.
	 */
	private native boolean MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDI(final Object textInfo);

	/**
	 * Native command.
	 */
	private native int MTkxRTBBQjcwREQ5NDI4Q0JBRTREMTA5MjFDNTZCMDISize();

	/**
	 * Native command.
	 */
	private native int MUE1OEZBQTE5Q0I3NDM3MDk3MDBBNEUzRTAxNDIyOTc(final boolean isSubtitleEnabled);

	/**
	 * Native command.
	 */
	private native int MUJERjY4RTEwQjdBNDhDMjkzNzEwNTg2OUQ0NDA0NTQ();

	/**
	 * Native command.
	 */
	private native void MUU0OEQ3QTlEMjlCNDNCQTg3NTBENzg5NjhFMzM5NjE(final int trackPid);

	/**
	 * Native command.
	 */
	private native void MUUyOTVGQzNGNzhFNEE0RkEzQjU0QkYyREU3Mzk1N0E(
			final int video_playlist_id_begin,
			final boolean drm,
			final int audio_playlist_id_begin);

	/**
	 * Native command.
	 */
	private native boolean MUY4MjFGQkJFQjUwNDA3OUE3REE5Mzg2NjkwOUM1NTc();

	/**
	 * Native command.
	 */
	private native void MjBCNDAwNEREMDYxNEMxRUI3NjlGQUExRjg4RjIyNjc(final boolean isPlaying) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MjEyNDdCMzA2Qzk5NEFFNkFBM0I0MjQ0NjVBNDU5NTcK();

	/**
	 * Native command.
	 */
	private native int MjNENjlBNTMzNDcyNEZFQUI1QTI3NjJDNzQ3OEMwMUQ();

	/**
	 * Native command.
	 */
	private native void MjNFRDdDRUNGODkzNDBENjhCRUM3RDBGNjM4M0I3ODMK(final String url);

	/**
	 * Native command.
	 */
	private native int MjQ2NTAyQzU0NzNCNDg1N0FFMUM3NTQ5M0EwMzM3OEU(final boolean forward) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MjQxMEFBMzM3MzZENDVDQ0FGRjhFNkREMEM5MjhFMDUK(final int left,
			final int top);

	/**
	 * Native command.
	 */
	private native void MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(final String url);

	/**
	 * Native command.
	 */
	private native void MjgxMDZENTk1Q0JDNDhERUE4Q0JDNTNBOUFDQjVCRDA(final int what, final String cmd);

	/**
	 * Native command.
	 */
	private native void MjkMzlFM05MkY3QBNNEFCNTQjY2QTMDA1RjY0gl4ERE(final Buffer drmKeyBuffer,
			final int media_info_id_begin,
			final int nb_pools);

	/**
	 * Native command.
	 */
	private native void MkI0Nzc4NDA3ODZFNDgzQUIyQjY1NzM1N0QzRTkyNTI(final Buffer drmKeyBuffer,
			final int width, final int height, final int format);

	/**
	 * Native command.
	 */
	private native void MkVBQzYxMzFDMkY4NDYyOTg2ODdGMTRFRkZEMEEzRDcK(final Object key);

	/**
	 * Native command.
	 */
	private native int MzA2QkMzNDNBMjYxNDY2Njg2RUM3MkNERDZENThBMzQK() throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void MzBBMUI0QkMxNThCNDczRDlDNzM4QTI4RUYzRjBBOTYK(final boolean cond);

	/**
	 * Native command.
	 */
	private native void MzM0NjhCMzY2ODYxNEIwN0E4OTRBRTY2OTg3RjgwMjA(final String url);

	/**
	 * Native command.
	 */
	private native void MzQ5MkI2OTQxQ0UwNDgyQUExQjg3QjFDNUZGQzgxODM(
			final int left, final int top,
			final int width);

	/**
	 * Native command.
	 */
	private native void MzQxMjk3MTVEMUE3NENCNEFCQzM3N0E3MUJDMjQ4OTA(final String url,
			final int frag_id_begin);

	/**
	 * Native command.
	 */
	private native void MzU4NDEyOURDMDQzNDQ0Qzg3RkU1OTdFREM1RjczNjI(final float pan,
			final float tilt, final float zoom);

	/**
	 * Native command.
	 */
	private native void MzY3QkUxRkE2RDc3NDFDMTg3RDdBNUIzQ0U3QzIyQzA(final int state);

	/**
	 * Native command.
	 */
	private native void MzhGMzI0MjQ2NDZBNDdGMzgwQzM4QUE5NDYwMERCRTE(final Buffer drmKeyBuffer);

	/**
	 * Native command.
	 */
	private native void MzkwNDdDNERCNjlBNDM1MTg1RDIzMzNBRTg5MEI4OUQ(final String url);

	/**
	 * Native command.
	 */
	private native void MzlFM05MkY3QBNNEFCNTQY2QTMDA1RjY0Mjkjgl4ERE(final Buffer drmKeyBuffer,
			final int width, final int height);

	private static void hashDefaultFragment() {
		
		if (8888 == System.currentTimeMillis()) {

			try {
				
				VOUtils.getSHA256Hash(new VODownloadedFragment("", 0, 0, 0, 0).toString());
				
			} catch (Exception e1) {
			}

		}

	}
	
	/**
	 * Native command.
	 */
	private native void N0I3ODcxNjA5NUNFNEVGRTgwQThCNkZBNjU4RDBBM0E(boolean state);

	/**
	 * Native command.
	 */
	private native void N0NEREQxRkM4NkFBNEZDNTk4RTM5MUNGMDIwMDVENjE(int ratio);

	/**
	 * Native command.
	 */
	private native Object[] N0U2M0I0RDFBQkQzNEE5N0IwNUI4NzFDREMzNDk3RjUK();

	/**
	 * Native command.
	 */
	private native void N0U3NzVGQTlGMkEzNERBRDgyQTY5OTU4MUM2NDEzREU(final boolean set);

	/**
	 * Native command.
	 */
	private native static boolean N0UxMEYyODI1QkE0NDNCN0JDMTExQzZCQjhEODE4QjY(
			final String drmKey,
			final String url, int stereoOffset, int rotation, boolean forceOutputFormat);

	/**
	 * Native command.
	 */
	private native void N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0I(final Buffer drmKeyBuffer,
			final int media_info_id_begin);

	/**
	 * Native command.
	 */
	private native int N0Y2QjA5ODZDNUI2NEMwMjhGRUE5OTRDQzFEQUIxN0ISize();

	/**
	 * Native command.
	 */
	private native void N0YyQjVENTM3NTc1NDkzRkFCQ0FDOUM4MkYwNzY1M0E(final Buffer drmKeyBuffer,
			final int index_begin_play);

	/**
	 * Native command.
	 */
	private native int N0YyQjVENTM3NTc1NDkzRkFCQ0FDOUM4MkYwNzY1M0ESize();

	/**
	 * Native command.
	 */
	private native void N0ZFN0EwOUQzQzQ4NEExNEI4MDQzNjIxMkRDRTIxQzc(final boolean hd,
			final int contentType);

	/**
	 * Native command.
	 */
	private native int NDJBMUIzNDI3NDFFNEQ4NUEwQURFQzE2NTM0MUY3OEM() throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void NDMwNzdCOEZBN0VENDgxNEFBNzA2QUVCQTQ3NEUxQUM(String srcPath,
			int what, String rcvPath, int dst_rate) ;

	/**
	 * Native command.
	 */
	private native boolean NDQ0MzM0NjU1QjlFNDVDRUE1M0NEQUIzMEQ4OEY3QzU();

	/**
	 * Native command.
	 */
	private native void NDU2MkI4NkM2QjY3NEJBMTgwNzQwMjg0NjRBODE3RTkK(final String url);

	/**
	 * Native command.
	 */
	private native void NDUxODFCQ0M1QUZBNEM0MkEwMzI3REE1ODgwRTMyMjg(final String url);

	/**
	 * Native command.
	 */
	private final static native void NDYwNDFFQkEzOEQzNDY1NEIxMTI0NjlFNTc0NjNFQUE();

	/**
	 * Native command.
	 */
	private native void NDZEQTU2RTQxQkEyNDYzQzkyMTY4MjJEQjQ2N0IzMjY(final String language);

	/**
	 * Native command.
	 */
	private native void NDZEQjJGODhEMDgwNEQ0NkI5NTQzND9yzqp0RjBDRDIK(final int incr_decr);

	/**
	 * Native command.
	 */
	private native boolean NDZEQjJGODhEMDgwNEQ0NkI5NTQzNDk1MDM0RjBDRDIK();

	/**
	 * Native command.
	 */
	private native void NDc2RTQxOEFCQTFDNDY0QjlFNUE2MzkyMzRBRjBERDkK(final String url,
			final String formatAttributesString,
			final String mediaDescriptionString);

	/**
	 * Native command.
	 */
	private native void NEIzRUM2MUNENjkwNDQ5MEFDOUZBNjk4NzkwMEQ0MUM(final float sync_ahead);

	/**
	 * Native command.
	 */
	private native void NTBCNjY1QzlDQ0VFNDU5MDgxQjI3RTc5NjU2Mzg2QkUK(final double max, final double min);

	/**
	 * Native command.
	 */
	private native int NTMwOTE1NkVDQTZENEU2REJBOEJGMTFDODVBQTM0MDg(final String url) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void NTMxMzM4NzdFNzRBNDVGQjhEODczNjMwMEY5NzQwRTM(final int minimumSel);

	/**
	 * Native command.
	 */
	private native boolean NTNGMkU0RDIxQTBCNDRGREI3QkExREEyRUQyNkExN0IK(final String url1,
			final String url2);

	/**
	 * Native command.
	 */
	private native Object[] NTU0MDIwMjlEQUQ0NDMyNUI0NURGRUZDMzJGQjUzM0EK();

	/**
	 * Native command.
	 */
	private native void NUQ0MDk2QjI3RjBBNEIwMjkwN0Q5OUQ5MUUwNkM3NDg();

	/**
	 * Native command.
	 */
	private native void NUQwODJBOEQxREZDNEU3MjhCOUU0MTk4OTdGMjVGOTA(final int maxFramerateMilliHerz);

	/**
	 * Native command.
	 */
	private native void NUU5OTFGOUQ0OUVENDQxMTkyNjA5QTJEOENBNzE0NDE(int minimumBitrateBits, int maximumBitrateBits) throws IllegalArgumentException, UnsupportedOperationException ;

	/**
	 * Native command.
	 */
	private native float NUUwODM1RUMxRUUyNDA3QzhGOTBDRjAxMURBRTlGRTQ();

	/**
	 * Native command.
	 */
	private native void NjFEMDk1RTE1QTE2NEY5Qzg4ODJBNzVBMkE3MzEzNDc(final int trackType,
			final int disabledOrEnabled);

	/**
	 * Native command.
	 */
	private native void NjFEMDk1RTE1QTE2NEY5Qzg4ODJBNzVBMkE3MzEzNDcSection(final int what, final int state_cmd,
			final boolean callbackid);

	/**
	 * Native command.
	 */
	private native void NjFiZmY5MzkwNmRkNDFhMWI1MzFjY2UxZTk3ZWU1ODIK(final boolean DRM_Indexing_enabled);

	/**
	 * Native command.
	 */
	private native void NjczNjY1OUMyMTY4NEExMUJDRjk2NjY4RjJBNTY2MTMK(final boolean setDRM,
			final Object args);

	/**
	 * Native command.
	 */
	private native String NjhFOTY0RERBMEFCNDJGNzgzOUJGRUFERTk1RkE4RTAK();

	/**
	 * Native command.
	 */
	private native void Njk2N0E1RjM1ODcxNDlCQkE2MDMyNjIzQTM5NjRFQzYK(final Object drmServerInfo);

	/**
	 * Native command.
	 */
	private native String NjkwRDhBRkYzM0EwNDlFQUE1NEVBMkRBMTE5ODZDRTgK();

	/**
	 * Native command.
	 */
	private native void NkE1NTg1QjBGMUYwNDU3NEFDMTRDNTM3RkMyNkZBN0E(final int mediaSelection_id_begin);

	/**
	 * Native command.
	 */
	private native void NkM0MkM1RDBEM0E5NEYzMTlGQjI0Q0FEQ0RDQjZCNjg(final String path);

	/**
	 * Native command.
	 */
	private native void NkVGM0VCOEMyNDJENDQwNjk0OENDNUU5Q0I1RTc0MTM(final Object adObject)
			throws IllegalArgumentException, UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void NkY0MkY3QzM3QTdBNDk2NkI2OTQ3MTcyNzAwOTQ1OUE(final String languageCode);

	/**
	 * Native command.
	 */
	private native void NkY4MUJEMDcwQzVDNDZGQ0E3NDRGNTNFOTczNDIzMzA(final String userAgent);

	/**
	 * Native command.
	 */
	private native void NkZBMkVFQTgxOUY3NDNEQzgwODkwNTZBNzk4NjcxMjk(final int custom_cmd, final int command_args);

	/**
	 * Native command.
	 */
	private native int NzI3MDVFQzVBMzc3NEE5NTk4REY4M0NGNkM4QTdBQzIK();

	/**
	 * Native command.
	 */
	private native int NzIxQjI5RTQ5RjY2NDczMThFQUNEOUNCMDIyMjE2MjE();

	/**
	 * Native command.
	 */
	private native int NzM2NjgyQUM4NkVGNDg3RDk1MTJDQjczNjAwQTk5RDUK();

	/**
	 * Native command.
	 */
	private native int NzMzM0I3MkJDMjczNEEyQUEyRjIyRTI0QjNEQkU2QTc(final int mediaSelection_id_begin);

	/**
	 * Native command.
	 */
	private native int NzQ4OTQ5MTlDOTFENDQ1MDg4QzE4QTNBNUI2M0NDNEU();

	/**
	 * Native command.
	 */
	private native void NzQxOUJFMDY1OTQ4NDU3NUJFNjMwNzlGRTA2Qjk0QjI();

	/**
	 * Native command.
	 */
	private native static boolean Nzg5N0Y2MTU5OTY0NEQ0Mzk3NEM4NTM4MjRCMUQwQjI(final int devicePlayerId);

	/**
	 * Native command.
	 */
	private native void NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3Qzk();

	/**
	 * Native command.
	 */
	private native void NzhDNzRDNjlFRTQxNDVBNUIzNUVGQTFBQTlGRTQ3QzkAt(final double mediaTime,
			final int seekFlag);

	/**
	 * Native command.
	 */
	private native int Nzk2RDVGQTMzNjE3NDUxNjg1MjE2RDVCQkM2NDU3NDI(final int mediaSelection_id_begin);

	/**
	 * Native command.
	 */
	private native void ODE3MjU3ODA4QzY5NEFFM0I0NzhFRUQyOTgzN0VCRjA(final String playerVersion);

	/**
	 * Native command.
	 */
	private final native void ODI1MEMzNDZDN0JBNDBERUJFRkUyNjM4QUFGN0I2OUI(final Object weak_this,
			final String filesPath);

	/**
	 * Native command.
	 */
	private native int ODQ4MUVGQkIzQTVCNEJBRjg4NTNDM0YzOUIyNTVDNEM();

	/**
	 * Native command.
	 */
	private native void ODU5MDJDRUI1REJGNENBN0I1Mzk0MDcxNzNGRjc1Qzg();

	/**
	 * Native command.
	 */
	private native void ODVGQkJCOEUzODE1NEFGRkFCRUMzNTA0OTkzOERGRjU(final String url);

	/**
	 * Native command.
	 */
	private native void ODYxNjhCNEVDRkZENDMzRjk0QkUwNkIyNjc4NjU2REY();

	/**
	 * Native command.
	 */
	private native long ODZEMEI1MzlBNjAzNEQyQjg4QjkxQzI3REIyOUE0NUIK();

	/**
	 * Native command.
	 */
	private native int ODdGQTQzQTNGOUFGNEIwRUE0QzdEMzZCODI5ODVEODM();

	/**
	 * Native command.
	 */
	private native void ODg4NDEyNzc4NTRFNEE4NkJDRTAyRjFBMERFM0Y5ODI(final boolean enable);

	/**
	 * Native command.
	 */
	private final native void ODkxRUU3ODZDMTJBNEZCN0I0QTM5NUQxQTkyRkM3OUE();

	/**
	 * Native command.
	 */
	private native void OEIyMzE0MkJDRUU5NENDMjkyNTc4NkM2RTExNTMzRTg(final Object surface);

	/**
	 * Native command.
	 */
	private native int OENCQjg0N0ZDMTY4NEE0RDlGMTUyRDFCMjQwRjM4NEY();

	/**
	 * Native command.
	 */
	private native void OTEzNURFQkRGMEEyNDQ2NkE3NUZENTRCREI3QjNGRjY();

	/**
	 * Native command.
	 */
	private native void OTMxQTk4RTkwRTU5NEE3RDk1MzIzRjEwOTNBRjBBNkI(final String url);

	/**
	 * Native command.
	 */
	private native void OTRDMTE1ODY2NzMwNEMyMkJEREVDNUQ3RTdBQ0UxNDE(final int seqtpe) throws IllegalStateException;

	/**
	 * Native command.
	 */
	private native void OTUyNTMxQkU1MzI4NDJDRjkyM0U2NDA2MzNBMDE3NUM(final int aspectRatioCode);

	/**
	 * Native command.
	 */
	private native void OTY2RUFGQUI2NTVGNDQ5MDkxNTZDNUZEM0M2QUZGMzM(final int pixelAspectRatio) throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void OThBQTI5QkYzNkI5NDJGNDkxRERGNzM3Qjg1RjAzODE(final Object rate, final int do_nal_parsing);

	/**
	 * Native command.
	 */
	private native void OTk3RDFCRUQ1NkZDNEMzMDg5NDE1MUI3QTg0NTQ4MTgK();

	/**
	 * Native command.
	 */
	private native void OTk3RDFCRUQ1NkZDNEMzMDg5NDE1MUI3QTg0alef40sd(final int maximumBitrateKbps);

	/**
	 * Native command.
	 */
	private native String OTkyRUY4MTZGMDEzNEZEMjhGNDY5RTExNDIwRDAzMEYK();

	/**
	 * Native command.
	 */
	private native boolean OUM1NEQwMUQwRTVCNDM5MEI5M0E1MTFCQ0RDM0VEM0U() throws UnsupportedOperationException;

	/**
	 * Native command.
	 */
	private native void OURENjYyODJFNDg0NEVGNUI4RkM5MkU1NkIyQzkzQTY(final boolean hasEnded);

	/**
	 * Native command.
	 */
	private native void OUZDQUI4QkQ4Rjg5NDFDM0EzQ0IzQzIyQTUxMUEyNzgK(final boolean hasStarted);

}
