/*
 * Package-private helpers used by ToastMaker: ContextCompat lookups for colors and drawables,
 * setting a view's background, and tinting drawables.
 */
package app.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

abstract class ToastResources {
   static int getColor(Context context, int id) {
      return ContextCompat.getColor(context, id);
   }

   static Drawable getDrawable(Context context, int id) {
      return ContextCompat.getDrawable(context, id);
   }

   static void setViewBackground(View view, Drawable drawable) {
      view.setBackground(drawable);
   }

   /**
    * Throws ClassCastException if the toast background resource is not a nine-patch.
    */
   static Drawable getTintedBackground(Context context, int tintColor) {
      NinePatchDrawable background = (NinePatchDrawable)getDrawable(context, ToastDrawables.toastBackground);
      return tintDrawable(background, tintColor);
   }

   /**
    * SRC_IN keeps the drawable's alpha shape and fills it with tintColor. The drawable is changed
    * in place, and the same object is returned.
    */
   static Drawable tintDrawable(Drawable drawable, int tintColor) {
      drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
      return drawable;
   }
}
