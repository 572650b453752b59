/*
 * Shows a rating prompt with a close button and a rate button, in a transparent window as wide as
 * the screen. Rating stores a count under the firsttime preference key, shows a thank-you toast,
 * opens the app's store page and then dismisses the dialog.
 */
package app.ads;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

public class RateDialog extends Dialog
{
    private final Context context;

    FrameLayout rateButton, closeButton;
    SharedPreferences prefs;
    int launchCount;
    /**
     * The package name is appended to each; marketUrl is tried first, and webUrl is used when no
     * app handles the market link.
     */
    public String marketUrl ="market://details?id=";
    public String webUrl = "http://play.google.com/store/apps/details?id=";

    public RateDialog(Context context)
    {
        super(context);
        this.context = context;

        setContentView(LayoutIds.rateDialogLayout);
        // The transparent window background leaves only the layout's own drawing visible; the
        // window fills the width and wraps its content's height.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Read once here; the click handler compares against and writes from this snapshot, so the
        // value it stores is never more than 1.
        launchCount = prefs.getInt("firsttime", 0);

        setupListeners();
    }

    protected void setupListeners()
    {
        closeButton = findViewById(ViewIds.rateCloseButton);
        rateButton = findViewById(ViewIds.rateNowButton);

        closeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dismiss();
            }
        });


        rateButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // With firsttime unset, launchCount is 0, so 1 is saved; once the stored value is
                // 1, nothing is written.
                if (launchCount < 1)
                {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("firsttime", launchCount + 1);
                    editor.commit();
                }

                Toast.makeText(context, "Thanks For Rating", Toast.LENGTH_SHORT).show();

                try
                {
                    // ActivityNotFoundException means no app handles market links, so the catch
                    // opens the web URL instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl + context.getPackageName())));
                }
                catch (ActivityNotFoundException anfe)
                {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl + context.getPackageName())));
                }

                dismiss();
            }
        });

    }

}
