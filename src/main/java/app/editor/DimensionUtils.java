/*
 * Static helpers: dp to pixel conversion, and turning a bitmap upright by its EXIF orientation
 * tag.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public abstract class DimensionUtils {
    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 16 dp at density 2.625 gives 42 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Turns a bitmap upright for its EXIF orientation (1-8). Returns the same object when it is
     * already upright, else a new bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int exifOrientation) {
        Matrix matrix = new Matrix();
        switch (exifOrientation) {
            case 2:
                matrix.setScale(-1, 1);
                break;
            case 3:
                matrix.setRotate(180);
                break;
            case 4:
                matrix.setScale(1, -1);
                break;
            case 5:
                // Orientations 5 and 7 rotate then mirror; postScale applies the flip after the
                // turn.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case 6:
                matrix.setRotate(90);
                break;
            case 7:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case 8:
                matrix.setRotate(-90);
                break;
            default:
                // Orientation 1 and any unknown value come back as the same bitmap.
                return bitmap;
        }
        // For the 90-degree cases width and height swap: 4000 by 3000 at orientation 6 becomes
        // 3000 by 4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
