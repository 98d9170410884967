/*
 * Glide transformation that center-crops the source bitmap to the aspect ratio of the requested
 * size and paints the crop with rounded corners. The result keeps the source's resolution rather
 * than being scaled to outWidth and outHeight. The result bitmap comes from Glide's pool when one
 * is available and is handed back wrapped so the pool can reuse it. setSquareCorners chooses
 * corners to leave square, and the choice applies to later transform calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornerTransformation implements  Transformation<Bitmap> {

    private BitmapPool bitmapPool;
    private float radius;

    public RoundedCornerTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.get();
        int targetWidth;
        int targetHeight;
        // For wider output, take the full source width and derive the height, falling back to the
        // full height when that overflows. Source 1000x300 with output 200x100 first gives
        // 1000x500, which is too tall, so the result is 600x300.
        if (outWidth > outHeight) {
            float aspectRatio = (float) outHeight / (float) outWidth;
            targetWidth = source.getWidth();
            targetHeight = (int) (source.getWidth() * aspectRatio);
            if (targetHeight > source.getHeight()) {
                targetHeight = source.getHeight();
                targetWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            float aspectRatio = (float) outWidth / (float) outHeight;
            targetWidth = (int) (source.getHeight() * aspectRatio);
            targetHeight = source.getHeight();
            if (targetWidth > source.getWidth()) {
                targetWidth = source.getWidth();
                targetHeight = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // Equal output sides use the shorter source side for both dimensions.
            targetWidth = targetHeight = Math.min(source.getWidth(), source.getHeight());
        }

        // The radius is given in output pixels and scaled to the crop: with targetHeight 200 and
        // outHeight 100, radius 10 becomes 20. The field keeps the given radius for the next call.
        float radius = this.radius * targetHeight / outHeight;

        Bitmap bitmap = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        // Falls back to a newly allocated bitmap if the pool returns none.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half the surplus on each axis centers the crop: for 1000x300 cropped to 600x300, dx is
        // 200 and the shader is shifted 200 pixels left.
        int dx = (source.getWidth() - targetWidth) / 2;
        int dy = (source.getHeight() - targetHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The rect covers the whole bitmap and uses the same radius on both axes, so the areas
        // outside the curves are left unpainted.
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // A square corner is made by painting a radius-by-radius block with the same shader over
        // the rounded corner, filling the cut-off area from the image.
        if(squareTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if(squareTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if(squareBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if(squareBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }


        // obtain wraps the bitmap so Glide can return it to the pool once the resource is
        // released.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    /**
     * All false by default, so every corner is rounded until setSquareCorners is called.
     */
    private boolean squareTopLeft;
    private boolean squareTopRight;

    private boolean squareBottomLeft;
    private boolean squareBottomRight;

    public void setSquareCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {

        squareTopLeft = topLeft;
        squareTopRight = topRight;
        squareBottomLeft = bottomLeft;
        squareBottomRight = bottomRight;
    }

}
