/*
 * Registers the binder that a newly created NMAFStreamDownloaderService returns from onBind with
 * Robolectric's shadow application. Later bindService calls for that component then receive this
 * binder. Call register before the framework launches the downloader.
 */
package com.obmemex.nowtv.nmaf.mediaplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;

/**
 * Robolectric answers bindService with a null binder unless a service is registered for the
 * component. The stream downloader (NMAFOTT loads NMAFStreamDownloaderHBO at every launch) binds
 * NMAFStreamDownloaderService when it launches: tests that start the framework, and RunApp,
 * register it here as the system would bind it.
 */
public final class DownloadServiceBinding {

    private DownloadServiceBinding() {
    }

    public static void register(Application app) {
        // The service is built and created once here, and every later bind for this component gets
        // this single binder, which was obtained with a plain intent naming the service class.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NMAFStreamDownloaderService.class),
                Robolectric.buildService(NMAFStreamDownloaderService.class).create().get()
                        .onBind(new Intent(app, NMAFStreamDownloaderService.class)));
    }
}
