/*
 * Loads URLs into ImageViews through Glide with a placeholder, either unchanged or cropped to a
 * circle by the nested transformation.
 */
package com.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class GlideUtils {
    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).into(view);
    }

    public static void loadCircleImage(Context context, String url, ImageView view, int placeholder) {
        // asBitmap makes the request decode to a Bitmap, which the BitmapTransformation below
        // operates on.
        Glide.with(context).load(url).asBitmap().placeholder(placeholder)
                .transform(new CircleTransform(context)).into(view);
    }

    private static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The circle uses the shorter side and ignores outWidth and outHeight: a 300 by 200
            // source becomes a 200 by 200 square with a radius-100 circle centered at 100,100.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = TransformationUtils.centerCrop(null, source, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            // A constant id is enough here because the output depends only on the source image.
            return "CircleTransform";
        }
    }
}
