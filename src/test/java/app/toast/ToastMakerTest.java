/*
 * Builds one toast of each kind through ToastMaker, shows it, and checks its custom view. It
 * checks the message, the shared default text colour on both the text and the icon, the kind's own
 * icon, and the kind's colour on the nine-patch background. The four arrays are indexed alike, so
 * entry i of each belongs to toast i.
 */
package app.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastMakerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachKindShowsItsMessageWithItsOwnIconAndColour() {
        Toast[] toasts = {
                ToastMaker.infoToast(context, "info", Toast.LENGTH_SHORT, true),
                ToastMaker.warningToast(context, "warning", Toast.LENGTH_SHORT, true),
                ToastMaker.successToast(context, "success", Toast.LENGTH_SHORT, true),
                ToastMaker.errorToast(context, "error", Toast.LENGTH_SHORT, true)};
        String[] messages = {"info", "warning", "success", "error"};
        int[] colours = {ToastColors.infoColor, ToastColors.warningColor, ToastColors.successColor, ToastColors.errorColor};
        int[] icons = {ToastDrawables.infoIcon, ToastDrawables.warningIcon, ToastDrawables.successIcon, ToastDrawables.errorIcon};
        int textColour = context.getColor(ToastColors.defaultTextColor);
        for (int i = 0; i < toasts.length; i++) {
            toasts[i].show();
            // Robolectric records each toast that is shown, so the latest one must be the toast
            // just shown.
            assertSame(toasts[i], ShadowToast.getLatestToast());
            TextView message = toasts[i].getView().findViewById(ToastViewIds.messageView);
            ImageView icon = toasts[i].getView().findViewById(ToastViewIds.iconView);
            assertEquals(messages[i], message.getText().toString());
            assertEquals(textColour, message.getCurrentTextColor());
            // Drawables loaded from the same resource share a constant state, so this compares
            // resources even though the instances differ.
            assertSame(ContextCompat.getDrawable(context, icons[i]).getConstantState(), icon.getBackground().getConstantState());
            // PorterDuffColorFilter compares by colour and mode, so an equal new filter proves the
            // icon is tinted with the text colour.
            assertEquals(new PorterDuffColorFilter(textColour, PorterDuff.Mode.SRC_IN), icon.getBackground().getColorFilter());
            // The tint for the kind's colour sits on the paint of the background nine-patch.
            assertEquals(new PorterDuffColorFilter(context.getColor(colours[i]), PorterDuff.Mode.SRC_IN),
                    ((NinePatchDrawable) toasts[i].getView().getBackground()).getPaint().getColorFilter());
        }
    }
}
