/*
 * Glide bitmap transformation that center-crops an image to the target size and draws it with
 * rounded corners of a fixed radius.
 */
package com.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class GlideRoundTransformNew extends BitmapTransformation {
    private final float radius;

    public GlideRoundTransformNew(Context context, int radiusDp) {
        super(context);
        // Converts dp to pixels once, e.g. 8 dp at density 2.0 gives a 16 px corner radius.
        radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Crops to exactly outWidth by outHeight so the shader fills the rounded rectangle and its
        // clamped edges never need stretching.
        Bitmap cropped = TransformationUtils.centerCrop(null, source, outWidth, outHeight);
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the id, so images rounded with different radii are cached apart.
        return "GlideRoundTransformNew" + radius;
    }
}
