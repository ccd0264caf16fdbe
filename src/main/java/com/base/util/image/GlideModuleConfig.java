/*
 * Configures Glide to keep its disk cache in a glide folder under the app cache directory, using
 * Glide's default size limit.
 */
package com.base.util.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class GlideModuleConfig implements GlideModule {
    /**
     * Shared by applyOptions and any caller that needs the same cache folder, so the path is
     * defined in one place.
     */
    public static File getGlideDiskCachePath(Context context) {
        return new File(context.getCacheDir(), "glide");
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new DiskLruCacheFactory(getGlideDiskCachePath(context).getPath(),
                DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
