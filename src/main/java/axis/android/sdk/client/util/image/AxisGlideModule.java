/*
 * Configures Glide for the whole app: the memory cache and bitmap pool are sized from Glide's own
 * estimates scaled by ImageLoader factors, the disk cache holds 100 MB in the app cache folder,
 * decoding defaults to RGB_565, and the connectivity monitor does nothing.
 */
package axis.android.sdk.client.util.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

@GlideModule
public class AxisGlideModule extends AppGlideModule {

    /**
     * Returning false makes Glide skip looking for modules declared in the manifest, so this
     * annotated module is the only configuration applied.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        final MemorySizeCalculator memoryCalculator = new MemorySizeCalculator.Builder(context).build();

        // magic number to increase available space
        int memorySizeBoost = (int) (memoryCalculator.getMemoryCacheSize() * ImageLoader.CACHE_SIZE_FACTOR);
        // Both sizes use a 1.2 factor; for example, a computed 20 MB memory cache becomes 24 MB.
        int poolsSizeBoost = (int) (memoryCalculator.getBitmapPoolSize() * ImageLoader.BITMAP_POOL_SIZE);
        builder.setDefaultRequestOptions(
            new RequestOptions()
                .format(ImageLoader.IMAGE_DECODE_FORMAT))
            .setMemoryCache(new LruResourceCache(memorySizeBoost))
            .setBitmapPool(new LruBitmapPool(poolsSizeBoost))
            .setDiskCache(new DiskLruCacheFactory(context.getApplicationContext().getCacheDir().getPath()
                    + File.separator + "image_manager_disk_cache",
                ImageLoader.IMAGE_DISK_CACHE_SIZE))
            .setConnectivityMonitorFactory(new NoConnectivityMonitorFactory());
    }
}
