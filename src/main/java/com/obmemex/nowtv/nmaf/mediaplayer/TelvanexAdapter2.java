/*
 * Wraps the analytics adapter for a VOPlayer. It reports the player SDK's own version when it can,
 * and reports each playback error under one fixed code.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import com.npaw.youbora.lib6.telvanex.TelvanexAdapter;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.telvanex.exceptions.VOException;
import com.telvanex.voplayer.VOPlayer;

public class TelvanexAdapter2 extends TelvanexAdapter {
     
	public TelvanexAdapter2(VOPlayer player) {
		super(player);
	}
	
		@Override
	   public String getPlayerVersion() {
	      try {
	         return VOPlayer.getSdkVersion(NMAFFramework.getSharedInstance().getBaseContext());
	      } catch (VOException e) {
	         // Fall back to the adapter's default version
	      }
	      return super.getPlayerVersion();
	   }
		
	
	@Override
	public boolean onError(VOPlayer vp, int extra, int message1) {
		// Both numbers are shown as four-digit hex and in decimal, so extra=1 and message1=255
		// give "Playback Error - 0x000100ff(1, 255)".
		String msg = "Playback Error - 0x" + String.format("%04x%04x", extra, message1) + "(" + extra + ", " + message1 + ")";
		fireError("10007", msg, null);
		return true;
	}
}
