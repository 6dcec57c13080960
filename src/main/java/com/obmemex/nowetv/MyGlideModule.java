/*
 * Sets Glide's app-wide behaviour. applyOptions chooses the decode format, the disk cache, the
 * bitmap pool size, the memory cache setting and the connectivity monitor. registerComponents
 * makes URL image loads go through an OkHttp client.
 */
package com.obmemex.nowetv;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;

public class MyGlideModule extends AppGlideModule {

    /**
     * Multiplier on the calculated bitmap pool size. For example, a computed pool of 10 MB becomes
     * an LruBitmapPool of 12 MB.
     */
    private final float mResizeRate = 1.2f;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();

        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and has no alpha. The disk
        // cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes in a subfolder of the app cache
        // dir. The monitor factory ignores its context and listener.
        builder
                .setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .setDiskCache(new DiskLruCacheFactory(context.getApplicationContext().getCacheDir().getPath() + File.separator + "image_manager_disk_cache", 100 * 1024 * 1024))
                .setBitmapPool(new LruBitmapPool((long) (calculator.getBitmapPoolSize() * mResizeRate)))
                .setMemoryCache(null)
                .setConnectivityMonitorFactory(
                        (context1, listener) -> new GlideConnectivityMonitor(MyGlideModule.this));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // Replaces Glide's default GlideUrl-to-InputStream loader, so every URL image fetch uses
        // this OkHttp client built with default settings.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
