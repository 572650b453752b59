/*
 * Builds custom-styled Toasts. makeToast inflates the toast layout, sets its background (tinted to
 * a given color, or the plain resource), an optional tinted icon and the styled message text, then
 * returns the toast without showing it. infoToast, warningToast, successToast and errorToast look
 * up a color pair and an icon from ToastColors and ToastDrawables, and each asks for a tinted
 * background. Static settings shared by every call control icon tinting, text size, typeface, and
 * whether a new toast cancels the previous one.
 */
package app.toast;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public abstract class ToastMaker {
   /**
    * When false, makeToast cancels the toast it built last and keeps the new one in currentToast;
    * when true, currentToast is left untouched.
    */
   private static boolean allowQueue = true;
   private static boolean tintIcons = true;
   private static int messageTextSize = 16;
   private static Toast currentToast = null;
   /**
    * Created once when the class loads, and used as the message typeface for every toast.
    */
   private static final Typeface condensedTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
   private static Typeface messageTypeface = condensedTypeface;

   /**
    * Requires a non-null icon when withIcon is true. The caller must still call show on the
    * returned toast.
    */
   public static Toast makeToast(Context context, CharSequence message, Drawable icon, int bgColor, int textColor, int duration, boolean withIcon, boolean tintBg) {
      // The empty text never appears, because setView below replaces the standard toast view.
      Toast toast = Toast.makeText(context, "", duration);
      // Inflated with no parent, so the layout params of the XML root view are not applied.
      View toastLayout = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ToastLayoutIds.toastLayout, null);
      ImageView iconView = toastLayout.findViewById(ToastViewIds.iconView);
      TextView messageView = toastLayout.findViewById(ToastViewIds.messageView);
      // When tintBg is true, the nine-patch background is tinted with bgColor; otherwise bgColor
      // is not used and the stock background is shown.
      Drawable background = tintBg ? ToastResources.getTintedBackground(context, bgColor) : ToastResources.getDrawable(context, ToastDrawables.toastBackground);
      ToastResources.setViewBackground(toastLayout, background);
      if (withIcon) {
         if (icon == null) {
            throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
         }

         // Tinting gives the icon the text color; the drawable that was passed in is itself
         // recolored.
         Drawable finalIcon = tintIcons ? ToastResources.tintDrawable(icon, textColor) : icon;
         // Set as the view's background, so the icon is stretched to the ImageView's bounds rather
         // than scaled as an image source.
         ToastResources.setViewBackground(iconView, finalIcon);
      } else {
         // The hidden icon takes no space in the layout.
         iconView.setVisibility(View.GONE);
      }

      messageView.setText(message);
      messageView.setTextColor(textColor);
      messageView.setTypeface(messageTypeface);
      // In sp, so the 16 here scales with the user's font size setting.
      messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
      toast.setView(toastLayout);
      if (!allowQueue) {
         if (currentToast != null) {
            currentToast.cancel();
         }

         currentToast = toast;
      }

      return toast;
   }

   /**
    * Uses infoColor for the background, and defaultTextColor for the text and the tinted icon.
    */
   public static Toast infoToast(Context context, CharSequence message, int duration, boolean withIcon) {
      int bgColor = ToastResources.getColor(context, ToastColors.infoColor);
      int textColor = ToastResources.getColor(context, ToastColors.defaultTextColor);
      Drawable icon = ToastResources.getDrawable(context, ToastDrawables.infoIcon);
      return makeToast(context, message, icon, bgColor, textColor, duration, withIcon, true);
   }

   /**
    * Same as infoToast, but with the warning color and icon.
    */
   public static Toast warningToast(Context context, CharSequence message, int duration, boolean withIcon) {
      int bgColor = ToastResources.getColor(context, ToastColors.warningColor);
      int textColor = ToastResources.getColor(context, ToastColors.defaultTextColor);
      Drawable icon = ToastResources.getDrawable(context, ToastDrawables.warningIcon);
      return makeToast(context, message, icon, bgColor, textColor, duration, withIcon, true);
   }

   /**
    * Same as infoToast, but with the success color and icon.
    */
   public static Toast successToast(Context context, CharSequence message, int duration, boolean withIcon) {
      int bgColor = ToastResources.getColor(context, ToastColors.successColor);
      int textColor = ToastResources.getColor(context, ToastColors.defaultTextColor);
      Drawable icon = ToastResources.getDrawable(context, ToastDrawables.successIcon);
      return makeToast(context, message, icon, bgColor, textColor, duration, withIcon, true);
   }

   /**
    * Same as infoToast, but with the error color and icon.
    */
   public static Toast errorToast(Context context, CharSequence message, int duration, boolean withIcon) {
      int bgColor = ToastResources.getColor(context, ToastColors.errorColor);
      int textColor = ToastResources.getColor(context, ToastColors.defaultTextColor);
      Drawable icon = ToastResources.getDrawable(context, ToastDrawables.errorIcon);
      return makeToast(context, message, icon, bgColor, textColor, duration, withIcon, true);
   }
}
