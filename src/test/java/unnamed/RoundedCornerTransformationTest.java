/*
 * Feeds a solid red bitmap through a RoundedCornerTransformation aimed at a 50 by 50 target and
 * checks the output's size and corner alpha. The bitmap is wrapped in a Glide BitmapResource from
 * the app's bitmap pool. Native graphics mode makes the drawing real, so getPixel reports what the
 * rounding left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The picture lists' thumbnails: a centred crop to the tile's shape with rounded corners. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornerTransformationTest {

    private static Bitmap transform(RoundedCornerTransformation transformation, int width, int height) {
        Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Opaque red throughout, so any zero alpha can come only from the rounded mask.
        source.eraseColor(Color.RED);
        return transformation.transform(RuntimeEnvironment.getApplication(),
                BitmapResource.obtain(source, Glide.get(RuntimeEnvironment.getApplication()).getBitmapPool()), 50, 50).get();
    }

    @Test
    public void squareTileCropsTheShorterSideAndKeepsItsRadiusOnReuse() {
        RoundedCornerTransformation transformation = new RoundedCornerTransformation(RuntimeEnvironment.getApplication(), 8);
        Bitmap tall = transform(transformation, 100, 200);
        // A 100 by 200 source comes out 100 by 100: the crop keeps the shorter side instead of
        // scaling down to the 50 px target.
        assertEquals(100, tall.getWidth());
        assertEquals(100, tall.getHeight());
        // Radius 8 at 50 px is 16 at 100 px: (6, 6) lies inside that corner's arc, each time.
        assertEquals(255, Color.alpha(tall.getPixel(6, 6)));
        assertEquals(255, Color.alpha(transform(transformation, 100, 100).getPixel(6, 6)));
        // (0, 0) lies outside the corner's arc, so it must be fully transparent.
        assertEquals(0, Color.alpha(transform(transformation, 100, 100).getPixel(0, 0)));
    }
}
