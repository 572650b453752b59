/*
 * Runs a full-screen photo editor. It loads one image from a file path passed in the intent, shows
 * it in a G_PhotoEditorView, lets the user run one tool at a time from a bottom toolbar, then
 * saves a JPEG and opens G_SaveActivity. The open tool is held in editMode. onToolSelected sets
 * it, onBackPressed and the apply buttons in onClick read it to decide how to close that tool, and
 * the dialog callbacks reset it to NONE. Heavy work runs in AsyncTask subclasses, which lock the
 * screen with setBusy(true) and release it when they finish, often through scheduleLayoutUpdate
 * and updateImageLayout. Tool panels move in and out with slideUp and slideDown. The adjust tools
 * share originalBitmap and the static crop state in CropDialogFragment.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.gallery.BeautyDialogFragment;
import app.gallery.BlurDialogFragment;
import app.gallery.ColorSplashDialogFragment;
import app.gallery.CropDialogFragment;
import app.gallery.DualEffectDialog;
import app.gallery.PhotoHideFragment;
import app.gallery.StickerEditDialog;

import app.photo.ui.ColorAdapter;
import app.photo.ui.EffectGridAdapter;
import app.photo.ui.FilterListAdapter;
import app.photo.ui.OverlayAdapter;
import app.photo.ui.TabPagerAdapter;
import app.photo.ui.ThumbnailAdapter;
import app.photo.ui.ToolbarAdapter;

import app.image.ImageFilterChain;
import app.image.filter.BrightnessFilter;
import app.image.filter.ContrastFilter;
import app.image.filter.OverlayFilter;
import app.image.filter.SaturationFilter;

import app.callbacks.AdjustSelectListener;
import app.callbacks.BitmapReadyListener;
import app.callbacks.ColorSelectListener;
import app.callbacks.EditorListener;
import app.callbacks.FilterSelectListener;
import app.callbacks.StickerSelectListener;

import app.base.BaseActivity;
import app.toast.ToastHelper;
import app.ads.InterstitialAds;

import picker.BitmapCache;

import app.editor.AlignAction;
import app.editor.DeleteAction;
import app.editor.DimensionUtils;
import app.editor.DrawableSticker;
import app.editor.EditAction;
import app.editor.EditItem;
import app.editor.EditMode;
import app.editor.EditorController;
import app.editor.EffectPresets;
import app.editor.FlipAction;
import app.editor.ImageTools;
import app.editor.KeyboardWatcher;
import app.editor.PrefsHelper;
import app.editor.Sticker;
import app.editor.StickerIcon;
import app.editor.StickerView;
import app.editor.TextData;
import app.editor.TextSticker;
import app.editor.ZoomAction;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;
import com.valvanex.hidephotovideo.tools.Other.G_PhotoEditorView;
import com.valvanex.hidephotovideo.tools.Other.G_RecyclerTabLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Every dialog, adapter and editor callback the editor uses reports back to this one activity
 * through the listener interfaces it implements. A result from any tool therefore ends in one of
 * the methods below, which usually set the new image source and reset editMode to NONE.
 */
@SuppressLint("WrongConstant")
public class G_EditorActivity extends BaseActivity implements EditorListener, View.OnClickListener, EffectGridAdapter.Listener, CropDialogFragment.OnCropListener, StickerSelectListener, ColorSelectListener, BlurDialogFragment.OnBlurListener, DualEffectDialog.Listener, BeautyDialogFragment.Listener, ToolbarAdapter.Listener, FilterSelectListener, AdjustSelectListener {

    /**
     * The text dialog now open and its listener. Both are replaced each time a text dialog opens.
     * adjustPreviewOffset passes keyboard heights on only while stickerFragment is set.
     */
    public StickerEditDialog.Listener stickerListener;
    public StickerEditDialog stickerFragment;
    private ConstraintLayout textPanel;
    public ImageView compareButton;
    private RelativeLayout previewContainer;
    public LinearLayout stickerEditPanel;
    /**
     * The base image the adjust sliders filter from. LoadImageTask sets it first, and it is taken
     * again from the current image each time the adjust tool opens. Pressing back in ADJUST
     * restores it as the image.
     */
    public Bitmap originalBitmap;
    ImageView backButton;
    ImageView saveButton;
    TextView titleText;
    public ImageView doneButton;
    public ImageView textEditButton;
    private ConstraintLayout brushPanel;
    private SeekBar adjustSeekBar;
    private TextView effectTabButton;
    private TextView filterTabButton;
    private ConstraintLayout adjustPanel;
    private SeekBar intensitySeekBar;
    public ImageView brushDoneButton;
    public ImageView frameDoneButton;
    public ImageView overlayDoneButton;
    public ImageView opacityTabButton;
    private SeekBar opacitySeekBar;
    private SeekBar filterSeekBar;
    private ConstraintLayout framePanel;
    private KeyboardWatcher keyboardWatcher;
    private RelativeLayout busyOverlay;
    public FilterListAdapter adjustAdapter;
    private RecyclerView filterRecycler;
    private RecyclerView overlayRecycler;
    public EditorController editorController;
    public G_PhotoEditorView photoEditorView;
    private ConstraintLayout rootLayout;
    private RecyclerView effectRecycler;
    private RecyclerView stickerRecycler;
    private RecyclerView colorRecycler;
    private RecyclerView toolbarRecycler;
    private TextView overlayTabButton;
    private SeekBar overlaySeekBar;
    private ConstraintLayout overlayPanel;
    public ImageView undoButton;
    private LinearLayout loadingPanel;
    private SeekBar stickerAlphaSeekBar;
    private ConstraintLayout stickerPanel;
    /**
     * Filter preview thumbnails. ExtractFilterThumbsTask refills them on a background thread and
     * hands them to the ThumbnailAdapter in stickerRecycler. They are cleared when the filter tool
     * is cancelled.
     */
    public ArrayList filterThumbs = new ArrayList<>();
    /**
     * Overlay preview thumbnails. ExtractOverlayThumbsTask fills them for the adapter it puts in
     * colorRecycler. They are cleared when the overlay tool is cancelled.
     */
    public List overlayThumbs = new ArrayList<>();
    /**
     * The tool that is open; NONE means the main toolbar is showing. null is set only just before
     * the activity leaves, and from then on onBackPressed skips its whole body.
     */
    public EditMode editMode = EditMode.NONE;
    /**
     * Built with the field and this activity as its listener, so tool taps come back here through
     * ToolbarAdapter.Listener. onCreate only needs to give it a layout manager.
     */
    private final ToolbarAdapter toolbarAdapter = new ToolbarAdapter(this);
    /**
     * Handed to the native filter library in onCreate so the library can load images by name from
     * the app's assets.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback()
    {
        @Override
        public Bitmap loadImage(String name, Object arg)
        {
            // A missing or unreadable asset gives the library null rather than an exception. The
            // stream is closed by try-with-resources either way.
            try (InputStream stream = G_EditorActivity.this.getAssets().open(name))
            {
                return BitmapFactory.decodeStream(stream);
            }
            catch (IOException e)
            {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bitmap, Object arg)
        {
            // The library hands back here a bitmap it loaded once it is done with it. Recycling
            // frees the pixel memory at once, so that bitmap must not be used after this call.
            bitmap.recycle();
        }
    };
    /**
     * Set on the three done buttons in initViews. Pressing and holding one of them hides the
     * filter layer, so the image without the filter shows.
     */
    View.OnTouchListener previewTouchListener = new View.OnTouchListener()
    {
        @Override
        public final boolean onTouch(View view, MotionEvent event)
        {
            return onPreviewTouch(view, event);
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The crop is static: one left by an earlier editor session must not become this photo's
        // adjust source.
        CropDialogFragment.croppedBitmap = null;
        CropDialogFragment.isCropped = false;
        // Dark status bar icons are drawn over a status bar painted in the editor background
        // colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, ColorRes.editorBackground));
        setContentView(LayoutIds.activityEditor);
        G_MyApplication.analytics.logEvent("G_EditorActivity_onCreate", new Bundle());
        findViewById(ViewIds.headerOptionButton).setVisibility(View.GONE);

        // An interstitial ad is requested through the app's ad helper as the editor opens.
        InterstitialAds.showInterstitial(this, "G_EditorActivity");

        backButton = findViewById(ViewIds.backButton);
        saveButton = findViewById(ViewIds.saveButton);
        titleText = findViewById(ViewIds.titleText);
        titleText.setText("Edit Photo");
        saveButton.setImageResource(DrawableRes.iconSave);

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // initViews sets saveButton's click listener, so it must run after saveButton is found
        // above. It also builds the sticker pager and every seek bar listener.
        this.initViews();
        // This must be registered before any filter runs, because the library loads its named
        // assets through this callback.
        CGENativeLibrary.setLoadImageCallback(this.loadImageCallback, null);
        // Below API 26 the keyboard must not resize the layout; the keyboard height is measured
        // by KeyboardWatcher instead.
        if (Build.VERSION.SDK_INT < 26)
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        this.toolbarRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.toolbarRecycler.setAdapter(this.toolbarAdapter);
        this.stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.stickerRecycler.setHasFixedSize(true);
        this.colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.colorRecycler.setHasFixedSize(true);
        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Adjust items sit in a four-column grid. The ADJUST case of onToolSelected replaces this
        // adapter with a fresh one each time the tool opens.
        this.effectRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        this.effectRecycler.setHasFixedSize(true);
        this.adjustAdapter = new FilterListAdapter(getApplicationContext(), this);
        this.effectRecycler.setAdapter(this.adjustAdapter);
        this.filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.filterRecycler.setHasFixedSize(true);
        // The brush colour strip in filterRecycler holds a ColorAdapter with this activity as its
        // listener. showEffectTab and showFilterTab reset its selection to the first colour.
        this.filterRecycler.setAdapter(new ColorAdapter(getApplicationContext(), this));
        this.overlayRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.overlayRecycler.setHasFixedSize(true);
        // Overlay brushes, shown by showOverlayTab, also report to this activity.
        this.overlayRecycler.setAdapter(new OverlayAdapter(getApplicationContext(), this));
        // The controller drives brush drawing, filters, export and undo on photoEditorView, with
        // pinch scaling turned on for text. This activity receives its editor events.
        this.editorController = new EditorController.Builder(this, this.photoEditorView).setPinchTextScalable(true).build();
        this.editorController.setEditorListener(this);
        // Brush tabs, compare and undo stay hidden until the brush tool opens them.
        setMainControlsVisible(false);
        // Panels start transparent so the first slide down below cannot be seen. showToolPanels
        // makes them opaque a second later, once they are already off screen.
        this.adjustPanel.setAlpha(0.0F);
        this.brushPanel.setAlpha(0.0F);
        this.framePanel.setAlpha(0.0F);
        this.stickerPanel.setAlpha(0.0F);
        this.textPanel.setAlpha(0.0F);
        this.overlayPanel.setAlpha(0.0F);
        // Posted so it runs after this setup, when the panels usually have their measured height.
        // slideDown moves a view by its height, and a height of 0 would leave the panel where it
        // is.
        findViewById(ViewIds.editorContainer).post(new Runnable()
        {
            @Override
            public final void run()
            {
                hideToolPanels();
            }
        });
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public final void run()
            {
                showToolPanels();
            }
        }, 1000L);
        // The stored keyboard height starts at 0 for each editor session. adjustPreviewOffset
        // overwrites it only while a text dialog is open.
        PrefsHelper.saveKeyboardHeight(getApplicationContext(), 0);
        // The watcher reports height changes only between onResume and onPause, where it is
        // started and stopped.
        this.keyboardWatcher = new KeyboardWatcher(this);
        this.keyboardWatcher.setHeightListener(new KeyboardWatcher.HeightListener()
        {
            @Override
            public final void onHeightChanged(int height)
            {
                adjustPreviewOffset(height);
            }
        });
        // On notched screens the preview container gets a 5 dp top margin.
        if (PrefsHelper.isNotchScreen(getApplicationContext()))
        {
            ((ConstraintLayout.LayoutParams) this.previewContainer.getLayoutParams()).topMargin = DimensionUtils.dpToPx(getApplicationContext(), 5);
        }
        // The image path comes from one of three extras, chosen by static flags other screens set:
        // PhotoHideFragment.hasPendingEdit is checked first, then
        // G_Photo1Activity.isPhotoEditOpened, then the plain key. With no extras no image is
        // loaded, and the busy overlay made visible in initViews stays up.
        Bundle bundleExtras = getIntent().getExtras();
        if (bundleExtras != null)
        {
            if (PhotoHideFragment.hasPendingEdit)
            {
                new LoadImageTask().execute(bundleExtras.getString("arraylistPIXDBNSY"));
            }
            else if (G_Photo1Activity.isPhotoEditOpened)
            {
                new LoadImageTask().execute(bundleExtras.getString("arraylistImageDisplay"));
            }
            else
            {
                new LoadImageTask().execute(bundleExtras.getString("arraylist"));
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        G_MyApplication.analytics.logEvent("G_EditorActivity_onStart", new Bundle());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        G_MyApplication.analytics.logEvent("G_EditorActivity_onResume", new Bundle());
        // Keyboard watching runs only while the activity is in the foreground; onPause stops it
        // again.
        this.keyboardWatcher.start();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        G_MyApplication.analytics.logEvent("G_EditorActivity_onPause", new Bundle());
        this.keyboardWatcher.stop();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        G_MyApplication.analytics.logEvent("G_EditorActivity_onStop", new Bundle());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        G_MyApplication.analytics.logEvent("G_EditorActivity_onDestroy", new Bundle());
    }

    /**
     * Compresses the bitmap to JPEG at quality 60 in memory, then writes the bytes to a new file
     * named by System.currentTimeMillis() with a .jpg suffix, in a fixed folder under the shared
     * Download directory. The folder is created only if its parent exists. A failure to create or
     * write the file reaches the caller as IOException, which SaveImageTask turns into a null
     * path.
     */
    public static File saveBitmapToFile(Bitmap bitmap) throws IOException
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        new File("/storage/emulated/0/Download/VOLUTE/").mkdir();
        File file = new File("/storage/emulated/0/Download/VOLUTE/" + System.currentTimeMillis() + ".jpg");
        file.createNewFile();
        try (FileOutputStream outputStream = new FileOutputStream(file))
        {
            outputStream.write(stream.toByteArray());
        }
        return file;
    }

    @Override
    public void onBitmapEdited(Bitmap bitmap)
    {
        this.photoEditorView.setImageSource(bitmap);
        this.editMode = EditMode.NONE;
    }

    @Override
    public void onStickerBitmapSelected(Bitmap bitmap)
    {
        this.photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
        slideDown(this.stickerEditPanel);
        this.doneButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBrushSelected(BitmapCache brush)
    {
        this.editorController.setBrushStyle(brush);
    }

    @Override
    public void onEffectApplied(Bitmap bitmap)
    {
        this.photoEditorView.setImageSource(bitmap);
        this.editMode = EditMode.NONE;
        scheduleLayoutUpdate();
    }

    @Override
    public void onToolSelected(EditMode mode)
    {
        // editMode is set before the switch so listeners that read it, such as the overlay seek
        // bar, already see the new tool while its panel opens.
        this.editMode = mode;
        switch (mode)
        {
            case BRUSH:
                // The brush panel opens on its effect tab. That tab selects brush mode 1 and sets
                // the size bar to 20, which becomes brush size 30.
                showEffectTab();
                this.editorController.setBrushDrawingMode(true);
                slideDown(this.toolbarRecycler);
                slideUp(this.adjustPanel);
                hideLoading();
                setMainControlsVisible(true);
                // The preview is pinned above the adjust panel while brushing, so the panel never
                // covers the image.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(this.rootLayout);
                if (!PrefsHelper.isNotchScreen(getApplicationContext()))
                {
                    constraintSet.connect(this.previewContainer.getId(), ConstraintSet.TOP, this.rootLayout.getId(), ConstraintSet.TOP, DimensionUtils.dpToPx(getApplicationContext(), 50));
                }
                else
                {
                    constraintSet.connect(this.previewContainer.getId(), ConstraintSet.TOP, this.rootLayout.getId(), ConstraintSet.TOP, 0);
                }
                constraintSet.connect(this.previewContainer.getId(), ConstraintSet.LEFT, this.rootLayout.getId(), ConstraintSet.LEFT, 0);
                constraintSet.connect(this.previewContainer.getId(), ConstraintSet.BOTTOM, this.adjustPanel.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(this.previewContainer.getId(), ConstraintSet.RIGHT, this.rootLayout.getId(), ConstraintSet.RIGHT, 0);
                constraintSet.applyTo(this.rootLayout);
                // Brush mode 1 is set again after the layout change, matching what showEffectTab
                // chose.
                this.editorController.setBrushMode(1);
                scheduleLayoutUpdate();
                break;
            case TEXT:
                hideLoadingPanel();
                // The canvas is unlocked so stickers can be moved, and the text dialog opens at
                // once.
                this.photoEditorView.setLocked(false);
                showStickerEditor();
                slideDown(this.toolbarRecycler);
                slideUp(this.textPanel);
                this.textEditButton.setVisibility(View.VISIBLE);
                break;
            case ADJUST:
                hideLoadingPanel();
                this.brushDoneButton.setVisibility(View.GONE);
                // A fresh adapter resets the adjust list, and position 0 is selected so the seek
                // bar drives the first item.
                this.adjustAdapter = new FilterListAdapter(getApplicationContext(), this);
                this.effectRecycler.setAdapter(this.adjustAdapter);
                this.adjustAdapter.setSelectedPosition(0);
                // The adjust tools start from the image as it is now, with every edit so far, a
                // crop among them.
                this.originalBitmap = this.photoEditorView.getCurrentBitmap();
                // Clearing the flag makes the adjust sliders filter originalBitmap instead of the
                // static crop.
                CropDialogFragment.isCropped = false;
                // The adapter's current parameters are turned into a filter string for the
                // controller.
                this.editorController.setAdjustFilter(this.adjustAdapter.buildParamsString());
                slideUp(this.brushPanel);
                slideDown(this.toolbarRecycler);
                break;
            case FILTER:
                hideLoadingPanel();
                // The filter panel opens only after its thumbnails are built, in
                // ExtractFilterThumbsTask.onPostExecute.
                new ExtractFilterThumbsTask().execute();
                break;
            case STICKER:
                hideLoadingPanel();
                this.photoEditorView.setLocked(false);
                slideDown(this.toolbarRecycler);
                slideUp(this.stickerPanel);
                break;
            case OVERLAY:
                hideLoadingPanel();
                // The overlay panel opens only after its thumbnails are built, in
                // ExtractOverlayThumbsTask.onPostExecute.
                new ExtractOverlayThumbsTask().execute();
                break;
            case INSTA:
                // INSTA, SPLASH, BLUR and MOSAIC each prepare bitmaps in the background and then
                // open a dialog. The dialog's result comes back through a listener method here,
                // which sets editMode to NONE.
                new ApplyBlurTask().execute();
                break;
            case SPLASH:
                new ApplyDualEffectTask(true).execute();
                break;
            case BLUR:
                new ApplyDualEffectTask(false).execute();
                break;
            case MOSAIC:
                new ApplyBeautyTask().execute();
                break;
            case COLOR:
                // COLOR and CROP open their dialogs at once with the current image.
                ColorSplashDialogFragment.newInstance(this, this.photoEditorView.getCurrentBitmap());
                break;
            case CROP:
                CropDialogFragment.newInstance(this, this, this.photoEditorView.getCurrentBitmap());
                break;
            default:
                break;
        }
        // Whatever tool was chosen, no sticker stays selected after a tool change.
        this.photoEditorView.setHandlingSticker(null);
    }

    @Override
    public void onEditStarted(EditItem item)
    {
    }

    @Override
    public void onBitmapApplied(Bitmap bitmap)
    {
        // Another dialog result path. Like onBitmapEdited, it does not schedule a layout update.
        this.photoEditorView.setImageSource(bitmap);
        this.editMode = EditMode.NONE;
    }

    @Override
    public void onAdjustItemSelected(FilterListAdapter.FilterItem item)
    {
        // Moves the adjust bar to the item's stored intensity as a share of the bar's maximum:
        // with a maximum of 200, an intensity of 0.5 gives 100. If the position changes, the bar's
        // listener re-filters the image for the selected item.
        this.adjustSeekBar.setProgress((int) (item.intensity * this.adjustSeekBar.getMax()));
    }

    @Override
    public void onPermissionResult(final boolean granted, String permission)
    {
        // Saving starts only when the permission was granted; a refusal does nothing.
        if (granted)
        {
            new SaveImageTask().execute();
        }
    }

    @Override
    public void onItemSelected(int position)
    {
    }

    // Hides the filtered surface while pressed so the original image shows through
    public boolean onPreviewTouch(final View view, final MotionEvent motionEvent)
    {
        // While the finger is down, the filtered layer is transparent, so the unfiltered image
        // underneath shows. Other actions are consumed without changing anything.
        final int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN)
        {
            photoEditorView.getFilterView().setAlpha(0.0f);
            return true;
        }
        if (action != MotionEvent.ACTION_UP)
        {
            return true;
        }
        photoEditorView.getFilterView().setAlpha(1.0f);
        // On release the layer is shown again. Returning false lets the view handle the click.
        return false;
    }

    /**
     * Bakes the brush strokes into the image and returns to the main toolbar. The preview is
     * pinned back above the toolbar with the same constraints onBackPressed uses for BRUSH. It
     * ends with setBusy(false), which pairs with the setBusy(true) in onClick, and schedules a
     * layout update for the new bitmap.
     */
    public void applyEditAndReturn()
    {
        this.editorController.setBrushDrawingMode(false);
        this.compareButton.setVisibility(View.GONE);
        this.undoButton.setVisibility(View.GONE);
        this.opacityTabButton.setVisibility(View.GONE);
        slideDown(this.adjustPanel);
        slideUp(this.toolbarRecycler);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.rootLayout);
        if (!PrefsHelper.isNotchScreen(getApplicationContext()))
        {
            constraintSet.connect(this.previewContainer.getId(), ConstraintSet.TOP, this.rootLayout.getId(), ConstraintSet.TOP, DimensionUtils.dpToPx(getApplicationContext(), 50));
        }
        else
        {
            constraintSet.connect(this.previewContainer.getId(), ConstraintSet.TOP, this.rootLayout.getId(), ConstraintSet.TOP, 0);
        }
        constraintSet.connect(this.previewContainer.getId(), ConstraintSet.LEFT, this.rootLayout.getId(), ConstraintSet.LEFT, 0);
        constraintSet.connect(this.previewContainer.getId(), ConstraintSet.BOTTOM, this.toolbarRecycler.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(this.previewContainer.getId(), ConstraintSet.RIGHT, this.rootLayout.getId(), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(this.rootLayout);
        // Order matters here: the strokes must be rendered onto the current bitmap before
        // clearBrushDrawing wipes them on the next line.
        this.photoEditorView.setImageSource(this.editorController.getBrushView().renderOnto(this.photoEditorView.getCurrentBitmap()));
        this.editorController.clearBrushDrawing();
        setBusy(false);
        scheduleLayoutUpdate();
    }

    public void hideToolPanels()
    {
        // Slides every tool panel off the bottom edge by its own height.
        slideDown(this.adjustPanel);
        slideDown(this.brushPanel);
        slideDown(this.framePanel);
        slideDown(this.stickerPanel);
        slideDown(this.textPanel);
        slideDown(this.overlayPanel);
    }

    public void showToolPanels()
    {
        // Restores full opacity after hideToolPanels has moved the panels away.
        this.adjustPanel.setAlpha(1.0F);
        this.brushPanel.setAlpha(1.0F);
        this.framePanel.setAlpha(1.0F);
        this.stickerPanel.setAlpha(1.0F);
        this.textPanel.setAlpha(1.0F);
        this.overlayPanel.setAlpha(1.0F);
    }

    public void adjustPreviewOffset(int height)
    {
        // A height of 0 or less is taken as the navigation bar, and its negation is stored, so -48
        // saves 48. A positive height is the keyboard: with a stored navigation height of 48 and a
        // keyboard of 700, the text dialog is told 748 and 748 is saved. With no text dialog open,
        // positive heights are ignored.
        if (height <= 0)
        {
            PrefsHelper.saveNavigationHeight(getApplicationContext(), -height);
            return;
        }
        if (this.stickerFragment != null)
        {
            this.stickerFragment.setKeyboardHeight(PrefsHelper.getNavigationHeight(getApplicationContext()) + height);
            PrefsHelper.saveKeyboardHeight(getApplicationContext(), height + PrefsHelper.getNavigationHeight(getApplicationContext()));
        }
    }

    @Override
    public void onFilterSelected(String filter)
    {
        this.editorController.setFilterEffect(filter);
        // A new filter starts at full strength on the filter bar and at 70 on the overlay bar.
        // Only in overlay mode is the matching 0.7 sent to the filter layer at once.
        this.filterSeekBar.setProgress(100);
        this.overlaySeekBar.setProgress(70);
        if (this.editMode == EditMode.OVERLAY)
        {
            this.photoEditorView.getFilterView().setFilterIntensity(0.7F);
        }
    }

    // Fits the preview to the aspect ratio of the render viewport
    public void updateImageLayout()
    {
        // Compares the height the image would need at full screen width with the container's
        // height. With a screen 1080 wide and a container 1400 high, a 1500x1000 viewport needs
        // 1080*1000/1500 = 720, which fits, so the view fills the width, wraps its height and is
        // centred. A 1000x1500 viewport needs 1620, which does not fit, so the view fills the
        // height and is 1400*1000/1500 = 933 wide.
        try
        {
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int screenWidth = point.x;
            int height = this.previewContainer.getHeight();
            int viewportWidth = this.photoEditorView.getFilterView().getRenderViewport().width;
            float viewportHeight = this.photoEditorView.getFilterView().getRenderViewport().height;
            float width = viewportWidth;
            if ((int) (screenWidth * viewportHeight / width) <= height)
            {
                // The preview is centred on both axes.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.photoEditorView.setLayoutParams(params);
                this.photoEditorView.setVisibility(View.VISIBLE);
            }
            else
            {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (height * width / viewportHeight), ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.photoEditorView.setLayoutParams(params);
                this.photoEditorView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            // Any exception is only logged. photoEditorView keeps its old parameters and
            // visibility, and setBusy(false) still runs below.
            e.printStackTrace();
        }
        // LoadImageTask and the other callers of scheduleLayoutUpdate rely on this call to lift
        // the busy lock.
        setBusy(false);
    }

    @Override
    public void onCropped(Bitmap bitmap)
    {
        // The cropped bitmap may be smaller, so the layout is redone after it becomes the image.
        this.photoEditorView.setImageSource(bitmap);
        this.editMode = EditMode.NONE;
        scheduleLayoutUpdate();
    }

    /**
     * Every adjust call filters a fresh copy of the image as it was when the adjust tool opened,
     * so effects never build up as the bar moves. The copy is mutable because the filter
     * chain writes into it.
     */
    public void applyBrightness(int value)
    {
        ImageFilterChain filterChain = new ImageFilterChain();
        // The brightness value can be negative: the adjust bar passes its position minus 100.
        filterChain.addFilter(new BrightnessFilter(value));
        // When CropDialogFragment reports a crop, its static bitmap is the base instead of
        // originalBitmap.
        if (CropDialogFragment.isCropped)
        {
            this.photoEditorView.setImageSource(filterChain.apply(CropDialogFragment.croppedBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        }
        else
        {
            this.photoEditorView.setImageSource(filterChain.apply(this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        }
    }

    public void applyContrast(float value)
    {
        // Same pattern as applyBrightness, with a contrast factor where bar position 100 gives
        // 1.0.
        ImageFilterChain filterChain = new ImageFilterChain();
        filterChain.addFilter(new ContrastFilter(value));
        if (CropDialogFragment.isCropped)
        {
            this.photoEditorView.setImageSource(filterChain.apply(CropDialogFragment.croppedBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        }
        else
        {
            this.photoEditorView.setImageSource(filterChain.apply(this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        }
    }

    @Override
    public void onItemAdded(EditItem item, int count)
    {
    }

    public void applySaturation(float value)
    {
        ImageFilterChain filterChain = new ImageFilterChain();
        // Saturation factor from the bar: position 80 gives 0.8 and 100 gives 1.0.
        filterChain.addFilter(new SaturationFilter(value));
        if (CropDialogFragment.isCropped)
        {
            this.photoEditorView.setImageSource(filterChain.apply(CropDialogFragment.croppedBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        }
        else
        {
            this.photoEditorView.setImageSource(filterChain.apply(this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        }
    }

    public void applySharpen(int value)
    {
        ImageFilterChain filterChain = new ImageFilterChain();
        // The raw bar position goes to OverlayFilter, which is also given this activity as its
        // context.
        filterChain.addFilter(new OverlayFilter(this, value));
        if (CropDialogFragment.isCropped)
        {
            this.photoEditorView.setImageSource(filterChain.apply(CropDialogFragment.croppedBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        }
        else
        {
            this.photoEditorView.setImageSource(filterChain.apply(this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        }
    }

    public void showStickerEditor()
    {
        // Opens the text dialog and installs a listener that adds a new text sticker when the user
        // confirms. On cancel, if the canvas holds no stickers, onBackPressed runs, which in TEXT
        // mode closes the text panel.
        stickerFragment = StickerEditDialog.show(this);
        stickerListener = new StickerEditDialog.Listener()
        {
            @Override
            public void onTextDone(TextData data)
            {
                photoEditorView.addSticker(new TextSticker(G_EditorActivity.this.getApplicationContext(), data));
            }

            @Override
            public void onTextCancelled()
            {
                if (photoEditorView.getStickers().isEmpty())
                {
                    onBackPressed();
                }
            }
        };
        stickerFragment.setListener(stickerListener);
    }

    public void scanMediaFile(Context context, File file)
    {
        // Asks the media scanner to index the saved JPEG so it appears in media queries. The
        // completion callback does nothing.
        MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, new String[] { "image/jpeg" },
                new MediaScannerConnection.OnScanCompletedListener()
                {
                    @Override
                    public void onScanCompleted(String path, Uri uri)
                    {
                    }
                });
    }

    public void showFilterTab()
    {
        // Switches the brush panel to the filter tab. The colour strip and size bar are shown, the
        // overlay strip and eraser bar hidden, and brush mode 2 is set with drawing on. The
        // selection returns to the first colour. Setting the size bar to 20 gives brush size 30
        // through its listener when the bar was elsewhere.
        this.intensitySeekBar.setVisibility(View.VISIBLE);
        this.filterRecycler.setVisibility(View.VISIBLE);
        ColorAdapter adapter = (ColorAdapter) this.filterRecycler.getAdapter();
        if (adapter != null)
        {
            adapter.setSelectedIndex(0);
        }
        this.filterRecycler.scrollToPosition(0);
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
        this.opacitySeekBar.setVisibility(View.GONE);
        this.overlayRecycler.setVisibility(View.GONE);
        this.opacityTabButton.setImageResource(DrawableRes.eraserNormal);
        this.overlayTabButton.setBackgroundResource(0);
        this.overlayTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextNormal));
        this.effectTabButton.setBackgroundResource(0);
        this.effectTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextNormal));
        this.filterTabButton.setBackground(ContextCompat.getDrawable(this, DrawableRes.tabSelectedBackground));
        this.filterTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextSelected));
        this.editorController.setBrushMode(2);
        this.editorController.setBrushDrawingMode(true);
        this.intensitySeekBar.setProgress(20);
    }

    public void showEffectTab()
    {
        // Same layout as showFilterTab, but the effect tab is highlighted and brush mode 1 is
        // used.
        this.intensitySeekBar.setVisibility(View.VISIBLE);
        this.filterRecycler.setVisibility(View.VISIBLE);
        this.filterRecycler.scrollToPosition(0);
        ColorAdapter adapter = (ColorAdapter) this.filterRecycler.getAdapter();
        if (adapter != null)
        {
            adapter.setSelectedIndex(0);
        }
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
        this.opacitySeekBar.setVisibility(View.GONE);
        this.overlayRecycler.setVisibility(View.GONE);
        this.opacityTabButton.setImageResource(DrawableRes.eraserNormal);
        this.overlayTabButton.setBackgroundResource(0);
        this.overlayTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextNormal));
        this.effectTabButton.setBackground(ContextCompat.getDrawable(this, DrawableRes.tabSelectedBackground));
        this.effectTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextSelected));
        this.filterTabButton.setBackgroundResource(0);
        this.filterTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextNormal));
        this.editorController.setBrushMode(1);
        this.editorController.setBrushDrawingMode(true);
        this.intensitySeekBar.setProgress(20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 is handled here; other results just pass through to the
        // superclass.
        if (requestCode != 123)
        {
            return;
        }
        // Any other result, such as the user backing out of the picker, closes the editor.
        if (resultCode == RESULT_OK)
        {
            try
            {
                InputStream stream = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                float width = bitmap.getWidth();
                float height = bitmap.getHeight();
                // Images larger than 1280 on either side are scaled down by the larger ratio:
                // 4000x3000 gives 3.125 and becomes 1280x960. 1000x800 gives about 0.78 and is
                // kept as it is.
                float max = Math.max(width / 1280.0F, height / 1280.0F);
                if (max > 1.0F)
                {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width / max), (int) (height / max), false);
                }
                // The decoder has read the first stream through, so the tag is read from a new one.
                stream = getContentResolver().openInputStream(data.getData());
                // The EXIF orientation, normal when the tag is absent, decides the rotation. The
                // unrotated bitmap is recycled only when rotateBitmap returned a different object.
                Bitmap rotated = DimensionUtils.rotateBitmap(bitmap, new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                stream.close();
                if (rotated != bitmap)
                {
                    bitmap.recycle();
                    bitmap = rotated;
                }
                this.photoEditorView.setImageSource(bitmap);
                scheduleLayoutUpdate();
            }
            catch (Exception e)
            {
                // Any failure, including a null result intent or an image that cannot be decoded,
                // only shows a toast and leaves the current image.
                e.printStackTrace();
                ToastHelper.show(this, "Error: Can not open image");
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Closes the open tool, or leaves the editor when none is open. The crop flag is cleared
        // first so a later adjust uses originalBitmap. The whole switch sits in a try: an
        // exception is printed and that press is dropped.
        CropDialogFragment.isCropped = false;
        G_MyApplication.analytics.logEvent("G_EditorActivity_onBackPressed", new Bundle());
        if (this.editMode != null)
        {
            try
            {
                switch (this.editMode)
                {
                case BRUSH:
                    // Discards the strokes instead of baking them in, then restores the layout
                    // that applyEditAndReturn also uses.
                    slideDown(this.adjustPanel);
                    slideUp(this.toolbarRecycler);
                    showLoading();
                    this.compareButton.setVisibility(View.GONE);
                    this.undoButton.setVisibility(View.GONE);
                    this.opacityTabButton.setVisibility(View.GONE);
                    this.editorController.setBrushDrawingMode(false);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(this.rootLayout);
                    if (!PrefsHelper.isNotchScreen(getApplicationContext()))
                    {
                        constraintSet.connect(this.previewContainer.getId(), ConstraintSet.TOP, this.rootLayout.getId(), ConstraintSet.TOP, DimensionUtils.dpToPx(getApplicationContext(), 50));
                    }
                    else
                    {
                        constraintSet.connect(this.previewContainer.getId(), ConstraintSet.TOP, this.rootLayout.getId(), ConstraintSet.TOP, 0);
                    }
                    constraintSet.connect(this.previewContainer.getId(), ConstraintSet.LEFT, this.rootLayout.getId(), ConstraintSet.LEFT, 0);
                    constraintSet.connect(this.previewContainer.getId(), ConstraintSet.BOTTOM, this.toolbarRecycler.getId(), ConstraintSet.TOP, 0);
                    constraintSet.connect(this.previewContainer.getId(), ConstraintSet.RIGHT, this.rootLayout.getId(), ConstraintSet.RIGHT, 0);
                    constraintSet.applyTo(this.rootLayout);
                    this.editorController.clearBrushDrawing();
                    showLoadingPanel();
                    this.editMode = EditMode.NONE;
                    scheduleLayoutUpdate();
                    break;
                case TEXT:
                    // Every sticker still on the canvas is removed, and the canvas is locked
                    // again.
                    if (!this.photoEditorView.getStickers().isEmpty())
                    {
                        this.photoEditorView.getStickers().clear();
                        this.photoEditorView.setHandlingSticker(null);
                    }
                    slideDown(this.textPanel);
                    this.textEditButton.setVisibility(View.GONE);
                    this.photoEditorView.setHandlingSticker(null);
                    slideUp(this.toolbarRecycler);
                    this.photoEditorView.setLocked(true);
                    showLoadingPanel();
                    this.editMode = EditMode.NONE;
                    return;
                case ADJUST:
                    // The live filter is cleared and the image goes back to the snapshot taken
                    // when the tool opened, so every slider change is dropped.
                    this.editorController.setFilterEffect("");
                    this.photoEditorView.setImageSource(this.originalBitmap);
                    this.brushDoneButton.setVisibility(View.GONE);
                    slideDown(this.brushPanel);
                    slideUp(this.toolbarRecycler);
                    showLoadingPanel();
                    this.editMode = EditMode.NONE;
                    return;
                case FILTER:
                    // The live filter is cleared and the thumbnails dropped, and their adapter in
                    // stickerRecycler is told the list has changed.
                    slideDown(this.framePanel);
                    slideUp(this.toolbarRecycler);
                    showLoadingPanel();
                    this.editorController.setFilterEffect("");
                    this.frameDoneButton.setVisibility(View.GONE);
                    this.filterThumbs.clear();
                    if (this.stickerRecycler.getAdapter() != null)
                    {
                        this.stickerRecycler.getAdapter().notifyDataSetChanged();
                    }
                    this.editMode = EditMode.NONE;
                    return;
                case STICKER:
                    // Back works in three steps. With no stickers the panel closes. With the done
                    // button showing, the stickers are thrown away and the panel closes. Otherwise
                    // the picker slides away and done appears, so a second press discards.
                    if (this.photoEditorView.getStickers().size() <= 0)
                    {
                        slideUp(this.stickerEditPanel);
                        slideDown(this.stickerPanel);
                        this.doneButton.setVisibility(View.GONE);
                        this.photoEditorView.setHandlingSticker(null);
                        slideUp(this.toolbarRecycler);
                        this.photoEditorView.setLocked(true);
                        this.editMode = EditMode.NONE;
                    }
                    else if (this.doneButton.getVisibility() == View.VISIBLE)
                    {
                        this.photoEditorView.getStickers().clear();
                        this.doneButton.setVisibility(View.GONE);
                        this.photoEditorView.setHandlingSticker(null);
                        slideUp(this.stickerEditPanel);
                        slideDown(this.stickerPanel);
                        slideUp(this.toolbarRecycler);
                        this.editMode = EditMode.NONE;
                    }
                    else
                    {
                        slideDown(this.stickerEditPanel);
                        this.doneButton.setVisibility(View.VISIBLE);
                    }
                    showLoadingPanel();
                    return;
                case OVERLAY:
                    // The live overlay filter is cleared and its thumbnails dropped before the
                    // panel closes.
                    this.editorController.setFilterEffect("");
                    this.overlayDoneButton.setVisibility(View.GONE);
                    this.overlayThumbs.clear();
                    slideUp(this.toolbarRecycler);
                    slideDown(this.overlayPanel);
                    showLoadingPanel();
                    // This assumes the color recycler has an adapter, which
                    // ExtractOverlayThumbsTask sets before overlay mode can be entered.
                    this.colorRecycler.getAdapter().notifyDataSetChanged();
                    this.editMode = EditMode.NONE;
                    return;
                case SPLASH:
                case BLUR:
                case MOSAIC:
                case CROP:
                case BEAUTY:
                    // These modes and NONE leave the editor after an interstitial ad. editMode
                    // becomes null, so a further press before the activity finishes does nothing.
                    InterstitialAds.showInterstitial(this, "G_EditorActivity");
                    this.editMode = null;
                    super.onBackPressed();
                    return;
                case NONE:
                    InterstitialAds.showInterstitial(this, "G_EditorActivity");
                    this.editMode = null;
                    super.onBackPressed();
                    return;
                default:
                    // INSTA, COLOR and any mode not listed leave without an ad, and their editMode
                    // is kept.
                    super.onBackPressed();
                    return;
                }
                return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public void onClick(final View view)
    {
        // Each cancel button shows the loading panel, then defers to onBackPressed, which closes
        // whichever tool editMode names.
        if (view.getId() == ViewIds.adjustCancel)
        {
            showLoadingPanel();
            onBackPressed();
        }
        else if (view.getId() == ViewIds.brushCancel)
        {
            showLoadingPanel();
            onBackPressed();
        }
        else if (view.getId() == ViewIds.filterCancel)
        {
            showLoadingPanel();
            onBackPressed();
        }
        else if (view.getId() == ViewIds.overlayCancel)
        {
            showLoadingPanel();
            onBackPressed();
        }
        else if (view.getId() == ViewIds.stickerCancel)
        {
            showLoadingPanel();
            onBackPressed();
        }
        else if (view.getId() == ViewIds.textCancel)
        {
            showLoadingPanel();
            onBackPressed();
        }
        else if (view.getId() == ViewIds.adjustApply)
        {
            // The filter view is captured in the background. editMode is reset now, before the
            // capture ends, while setBusy keeps the screen locked until ExportBitmapTask is done.
            new ExportBitmapTask().execute();
            this.brushDoneButton.setVisibility(View.GONE);
            slideDown(this.brushPanel);
            slideUp(this.toolbarRecycler);
            showLoadingPanel();
            this.editMode = EditMode.NONE;
        }
        else if (view.getId() == ViewIds.brushApply)
        {
            setBusy(true);
            // onClick runs on the UI thread, so runOnUiThread runs applyEditAndReturn at once,
            // before the lines below. That call also lifts the busy lock set just before it.
            runOnUiThread(new Runnable()
            {
                @Override
                public final void run()
                {
                    applyEditAndReturn();
                }
            });
            showLoadingPanel();
            this.editMode = EditMode.NONE;
        }
        else if (view.getId() == ViewIds.filterApply)
        {
            // Same capture as the adjust apply, then the filter panel closes.
            new ExportBitmapTask().execute();
            this.frameDoneButton.setVisibility(View.GONE);
            slideDown(this.framePanel);
            slideUp(this.toolbarRecycler);
            showLoadingPanel();
            this.editMode = EditMode.NONE;
        }
        else if (view.getId() == ViewIds.overlayApply)
        {
            // Same capture for the overlay tool; the panel closes and its done button hides.
            new ExportBitmapTask().execute();
            slideDown(this.overlayPanel);
            slideUp(this.toolbarRecycler);
            this.overlayDoneButton.setVisibility(View.GONE);
            showLoadingPanel();
            this.editMode = EditMode.NONE;
        }
        else if (view.getId() == ViewIds.stickerApply)
        {
            // The selection is dropped and the canvas locked before ApplyStickersTask captures it.
            this.photoEditorView.setHandlingSticker(null);
            this.photoEditorView.setLocked(true);
            this.stickerAlphaSeekBar.setVisibility(View.GONE);
            this.doneButton.setVisibility(View.GONE);
            // Stickers are flattened into the image only if there are any, so an empty canvas does
            // not need a capture.
            if (!this.photoEditorView.getStickers().isEmpty())
            {
                new ApplyStickersTask().execute();
            }
            slideUp(this.stickerEditPanel);
            slideDown(this.stickerPanel);
            slideUp(this.toolbarRecycler);
            showLoadingPanel();
            this.editMode = EditMode.NONE;
        }
        else if (view.getId() == ViewIds.textApply)
        {
            // Same as the sticker apply, for the text panel; the text edit button is hidden.
            this.photoEditorView.setHandlingSticker(null);
            this.photoEditorView.setLocked(true);
            this.textEditButton.setVisibility(View.GONE);
            if (!this.photoEditorView.getStickers().isEmpty())
            {
                new ApplyStickersTask().execute();
            }
            slideDown(this.textPanel);
            slideUp(this.toolbarRecycler);
            showLoadingPanel();
            this.editMode = EditMode.NONE;
        }
        else if (view.getId() == ViewIds.undoButton)
        {
            // The undo button calls undo on the controller, and the compare button calls redo.
            this.editorController.undo();
        }
        else if (view.getId() == ViewIds.compareButton)
        {
            this.editorController.redo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permission, int[] grantResult)
    {
        super.onRequestPermissionsResult(code, permission, grantResult);
    }

    @Override
    public void onItemRemoved(EditItem item, int count)
    {
    }

    public void showOpacityTab()
    {
        // Shows only the eraser size bar, greys all three tabs and switches the controller to
        // erasing. Setting the bar to 20 reaches the eraser size through its listener if the
        // position changed.
        this.intensitySeekBar.setVisibility(View.GONE);
        this.filterRecycler.setVisibility(View.GONE);
        this.opacitySeekBar.setVisibility(View.VISIBLE);
        this.overlayRecycler.setVisibility(View.GONE);
        this.effectTabButton.setBackgroundResource(0);
        this.effectTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextInactive));
        this.overlayTabButton.setBackgroundResource(0);
        this.overlayTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextInactive));
        this.filterTabButton.setBackgroundResource(0);
        this.filterTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextInactive));
        this.opacityTabButton.setImageResource(DrawableRes.eraserSelected);
        this.editorController.enableEraser();
        this.opacitySeekBar.setProgress(20);
    }

    public void setBusy(boolean busy)
    {
        if (busy)
        {
            // While busy, the window takes no touches, so no tool can start during a background
            // task. Every setBusy(true) needs a matching setBusy(false), or the screen stays locked.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.busyOverlay.setVisibility(View.VISIBLE);
            return;
        }
        // Clearing a flag that is not set does nothing, so this also hides the overlay initViews
        // showed without any touch lock.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.busyOverlay.setVisibility(View.GONE);
    }

    public void showOverlayTab()
    {
        // Overlay tab: the overlay strip and size bar are shown. The brush style resets to the
        // first overlay item with brush mode 3, and the strip is scrolled back to its start with
        // the first item selected.
        this.intensitySeekBar.setVisibility(View.VISIBLE);
        this.filterRecycler.setVisibility(View.GONE);
        this.opacitySeekBar.setVisibility(View.GONE);
        this.overlayRecycler.setVisibility(View.VISIBLE);
        this.opacityTabButton.setImageResource(DrawableRes.eraserNormal);
        this.overlayTabButton.setBackground(ContextCompat.getDrawable(this, DrawableRes.tabSelectedBackground));
        this.overlayTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextSelected));
        this.effectTabButton.setBackgroundResource(0);
        this.effectTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextNormal));
        this.filterTabButton.setBackgroundResource(0);
        this.filterTabButton.setTextColor(ContextCompat.getColor(this, ColorRes.tabTextNormal));
        this.editorController.setBrushStyle(OverlayAdapter.getItems(getApplicationContext()).get(0));
        this.editorController.setBrushMode(3);
        this.editorController.setBrushDrawingMode(true);
        OverlayAdapter adapter = (OverlayAdapter) this.overlayRecycler.getAdapter();
        if (adapter != null)
        {
            adapter.setSelectedPosition(0);
        }
        this.overlayRecycler.scrollToPosition(0);
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    public void showLoading()
    {
        // showLoading and showLoadingPanel both only make loadingPanel visible; hideLoading and
        // hideLoadingPanel both only hide it.
        this.loadingPanel.setVisibility(View.VISIBLE);
    }

    public void slideDown(View view)
    {
        // Animates translationY from 0 to the view's height, moving it down by its own height; a
        // view with height 0 does not move. slideUp plays the reverse, back to the laid-out
        // position.
        ObjectAnimator.ofFloat(view, "translationY", new float[] { 0.0F, view.getHeight() }).start();
    }

    public void slideUp(View view)
    {
        ObjectAnimator.ofFloat(view, "translationY", new float[] { view.getHeight(), 0.0F }).start();
    }

    public void showLoadingPanel()
    {
        this.loadingPanel.setVisibility(View.VISIBLE);
    }

    public void hideLoading()
    {
        this.loadingPanel.setVisibility(View.GONE);
    }

    public void hideLoadingPanel()
    {
        this.loadingPanel.setVisibility(View.GONE);
    }

    @Override
    public void onColorSelected(String color)
    {
        // Colour strings go through Color.parseColor, so a value such as #FF0000 works and an
        // unknown one throws IllegalArgumentException.
        this.editorController.setBrushColor(Color.parseColor(color));
    }

    @Override
    public void onEditStopped(EditItem item)
    {
    }

    public void scheduleLayoutUpdate()
    {
        // Runs updateImageLayout 300 ms later on photoEditorView's message queue. Every change of
        // image size calls this, and updateImageLayout also ends any busy state.
        photoEditorView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                updateImageLayout();
            }
        }, 300L);
    }

    private void setMainControlsVisible(boolean visible)
    {
        int visibility;
        // The brush panel's tabs, compare and undo are shown or hidden together.
        if (!visible)
        {
            visibility = View.GONE;
        }
        else
        {
            visibility = View.VISIBLE;
        }
        this.effectTabButton.setVisibility(visibility);
        this.overlayTabButton.setVisibility(visibility);
        this.filterTabButton.setVisibility(visibility);
        this.opacityTabButton.setVisibility(visibility);
        this.compareButton.setVisibility(visibility);
        this.undoButton.setVisibility(visibility);
    }

    private void initViews()
    {
        // Finds every view, sets the listeners, and builds the sticker pager and its tab strip.
        // saveButton must already have been found in onCreate, since its listener is set here.
        stickerEditPanel = findViewById(ViewIds.stickerEditPanel);
        photoEditorView = findViewById(ViewIds.photoEditorView);
        // The editor view stays invisible until updateImageLayout has sized it for the loaded
        // image.
        photoEditorView.setVisibility(View.INVISIBLE);
        toolbarRecycler = findViewById(ViewIds.toolbarRecycler);
        stickerRecycler = findViewById(ViewIds.stickerRecycler);
        colorRecycler = findViewById(ViewIds.colorRecycler);
        effectRecycler = findViewById(ViewIds.effectRecycler);
        rootLayout = findViewById(ViewIds.rootLayout);
        framePanel = findViewById(ViewIds.framePanel);
        overlayPanel = findViewById(ViewIds.overlayPanel);
        brushPanel = findViewById(ViewIds.brushPanel);
        stickerPanel = findViewById(ViewIds.stickerPanel);
        textPanel = findViewById(ViewIds.textPanel);
        final ViewPager viewPager = findViewById(ViewIds.stickerViewPager);
        filterSeekBar = findViewById(ViewIds.filterSeekBar);
        overlaySeekBar = findViewById(ViewIds.overlaySeekBar);
        stickerAlphaSeekBar = findViewById(ViewIds.stickerAlphaSeekBar);
        stickerAlphaSeekBar.setVisibility(View.GONE);
        adjustPanel = findViewById(ViewIds.adjustPanel);
        filterRecycler = findViewById(ViewIds.filterRecycler);
        overlayRecycler = findViewById(ViewIds.overlayRecycler);
        previewContainer = findViewById(ViewIds.previewContainer);
        effectTabButton = findViewById(ViewIds.effectTab);
        overlayTabButton = findViewById(ViewIds.overlayTab);
        opacityTabButton = findViewById(ViewIds.opacityTab);
        compareButton = findViewById(ViewIds.compareButton);
        compareButton.setVisibility(View.GONE);
        undoButton = findViewById(ViewIds.undoButton);
        undoButton.setVisibility(View.GONE);
        filterTabButton = findViewById(ViewIds.filterTab);
        intensitySeekBar = findViewById(ViewIds.intensitySeekBar);
        opacitySeekBar = findViewById(ViewIds.opacitySeekBar);
        busyOverlay = findViewById(ViewIds.busyOverlay);
        // The busy overlay is visible from the start, without the touch lock, until the first
        // updateImageLayout hides it.
        busyOverlay.setVisibility(View.VISIBLE);
        loadingPanel = findViewById(ViewIds.loadingPanel);
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                // Saving needs no tool to be closed: it writes whatever the current bitmap holds.
                new SaveImageTask().execute();
            }
        });
        brushDoneButton = findViewById(ViewIds.brushDoneButton);
        brushDoneButton.setOnTouchListener(previewTouchListener);
        brushDoneButton.setVisibility(View.GONE);
        frameDoneButton = findViewById(ViewIds.frameDoneButton);
        frameDoneButton.setOnTouchListener(previewTouchListener);
        frameDoneButton.setVisibility(View.GONE);
        overlayDoneButton = findViewById(ViewIds.overlayDoneButton);
        overlayDoneButton.setOnTouchListener(previewTouchListener);
        overlayDoneButton.setVisibility(View.GONE);
        opacityTabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                showOpacityTab();
            }
        });

        effectTabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                showEffectTab();
            }
        });
        overlayTabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                showOverlayTab();
            }
        });
        filterTabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                showFilterTab();
            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // The eraser bar sets the eraser size straight from its position. Releasing the
                // bar switches the controller back to erasing.
                editorController.setEraserSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                editorController.enableEraser();
            }
        });

        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Brush size is the bar position plus 10, so position 0 still gives 10 and 20
                // gives 30.
                editorController.setBrushSize(progress + 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        stickerAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // The alpha bar applies to the sticker now being handled; with none, moving it
                // changes nothing.
                Sticker currentSticker = photoEditorView.getCurrentSticker();
                if (currentSticker != null)
                {
                    currentSticker.setAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        doneButton = findViewById(ViewIds.doneButton);
        doneButton.setVisibility(View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                // Done only slides the sticker picker back up. The stickers stay on the canvas
                // until they are applied or cancelled.
                doneButton.setVisibility(View.GONE);
                slideUp(stickerEditPanel);
            }
        });

        textEditButton = findViewById(ViewIds.textEditButton);
        textEditButton.setVisibility(View.GONE);
        textEditButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(final View view)
            {
                // Opens a fresh text dialog with no sticker selected, through the same path as
                // entering TEXT mode.
                photoEditorView.setHandlingSticker(null);
                showStickerEditor();
            }
        });

        adjustSeekBar = findViewById(ViewIds.adjustSeekBar);
        adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // The selected adjust item decides how the position becomes a filter value. Each
                // change re-filters a full copy of the base image. Brightness 150 gives 50,
                // saturation 80 gives 0.8, and sharpen passes 35 as it is. An item with any other
                // index changes nothing.
                if (adjustAdapter.getSelectedItem().index == 0)
                {
                    applyBrightness(progress - 100);
                }
                else if (adjustAdapter.getSelectedItem().index == 1)
                {
                    // For type 1 the lowest value is 0.2: positions below 20 count as 20.
                    applyContrast(Math.max(progress, 20) * 0.01f);
                }
                else if (adjustAdapter.getSelectedItem().index == 2)
                {
                    applySaturation(progress * 0.01f);
                }
                else if (adjustAdapter.getSelectedItem().index == 3)
                {
                    applySharpen(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        // Six handle icons are built, each with a position number, a name and the action run when
        // it is tapped. They are set on the editor view in the order of the list below.
        final StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this, DrawableRes.iconRemove), 0, "REMOVE");
        deleteIcon.setIconEvent(new DeleteAction());

        final StickerIcon zoomIcon = new StickerIcon(ContextCompat.getDrawable(this, DrawableRes.iconZoom), 3, "ZOOM");
        zoomIcon.setIconEvent(new ZoomAction());

        final StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this, DrawableRes.iconFlip), 1, "FLIP");
        flipIcon.setIconEvent(new FlipAction());

        final StickerIcon rotateIcon = new StickerIcon(ContextCompat.getDrawable(this, DrawableRes.iconRotate), 3, "ROTATE");
        rotateIcon.setIconEvent(new ZoomAction());

        final StickerIcon editIcon = new StickerIcon(ContextCompat.getDrawable(this, DrawableRes.iconEdit), 1, "EDIT");
        editIcon.setIconEvent(new EditAction());

        final StickerIcon alignIcon = new StickerIcon(ContextCompat.getDrawable(this, DrawableRes.iconAlign), 2, "ALIGN_HORIZONTALLY");
        alignIcon.setIconEvent(new AlignAction());

        photoEditorView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, editIcon, rotateIcon, alignIcon));
        photoEditorView.setBackgroundColor(Color.BLACK);
        photoEditorView.setLocked(false);
        photoEditorView.setConstrained(true);
        // Sticker events show or hide the alpha bar, reopen text stickers for editing and recolour
        // touched text; the other callbacks do nothing.
        photoEditorView.setStickerListener(new StickerView.StickerListener()
        {
            @Override
            public void onStickerAdded(Sticker sticker)
            {
            }

            @Override
            public void onStickerClicked(Sticker sticker)
            {
                // The bar shows the clicked sticker's current alpha.
                stickerAlphaSeekBar.setVisibility(View.VISIBLE);
                stickerAlphaSeekBar.setProgress(sticker.getAlpha());
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker)
            {
                // A double-tapped text sticker is hidden and opened in the dialog with its own
                // data. Confirming removes the last handled sticker and adds a new one built from
                // the dialog's data. Cancelling puts the hidden sticker back.
                if (sticker instanceof TextSticker)
                {
                    sticker.setVisible(false);
                    photoEditorView.setHandlingSticker(null);
                    stickerFragment = StickerEditDialog.showForEdit(G_EditorActivity.this, ((TextSticker) sticker).getTextData());
                    stickerListener = new StickerEditDialog.Listener()
                    {
                        @Override
                        public void onTextDone(TextData data)
                        {
                            photoEditorView.getStickers().remove(photoEditorView.getLastHandlingSticker());
                            photoEditorView.addSticker(new TextSticker(G_EditorActivity.this, data));
                        }

                        @Override
                        public void onTextCancelled()
                        {
                            photoEditorView.restoreHandlingSticker();
                        }
                    };
                    stickerFragment.setListener(stickerListener);
                }
            }

            @Override
            public void onStickerTouchOutside()
            {
                stickerAlphaSeekBar.setVisibility(View.GONE);
            }

            @Override
            public void onStickerDeleted(Sticker sticker)
            {
                stickerAlphaSeekBar.setVisibility(View.GONE);
            }

            @Override
            public void onTouchDown(float x, float y)
            {
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker)
            {
                // Touching a text sticker turns its text red and redraws the view. Any touched
                // sticker then shows its alpha on the bar.
                if (sticker instanceof TextSticker)
                {
                    ((TextSticker) sticker).setTextColor(Color.RED);
                    photoEditorView.updateSticker(sticker);
                    photoEditorView.invalidate();
                }
                stickerAlphaSeekBar.setVisibility(View.VISIBLE);
                stickerAlphaSeekBar.setProgress(sticker.getAlpha());
            }

            @Override
            public void onStickerDragFinished(Sticker sticker)
            {
            }

            @Override
            public void onTouchMove(float x, float y)
            {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker)
            {
            }

            @Override
            public void onTouchUp(float x, float y)
            {
            }

            @Override
            public void onStickerFlipped(Sticker sticker)
            {
            }
        });

        filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Filter strength is the bar position over 100: position 100 is full strength and
                // 50 is half.
                photoEditorView.setFilterIntensity(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        overlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Only in overlay mode, so the 70 that onFilterSelected sets leaves a filter at
                // its own bar's strength.
                if (editMode == EditMode.OVERLAY)
                {
                    // This listener also fires when ExtractOverlayThumbsTask sets the bar to 100,
                    // giving intensity 1.0 in overlay mode.
                    photoEditorView.setFilterIntensity(progress / 100.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        getWindowManager().getDefaultDisplay().getSize(new Point());
        // The sticker pager has 13 pages, positions 0 to 12. Each page is a four-column grid built
        // on demand from the preset list for its position, with this activity as the listener for
        // picks.
        viewPager.setAdapter(new PagerAdapter()
        {
            @Override
            public void destroyItem(ViewGroup viewGroup, int position, Object object)
            {
                // Pages are removed when the pager lets them go. The page view itself is the key
                // that isViewFromObject compares.
                viewGroup.removeView((View) object);
            }

            @Override
            public int getCount()
            {
                return 13;
            }

            @Override
            public Object instantiateItem(ViewGroup viewGroup, int position)
            {
                View page = LayoutInflater.from(getBaseContext()).inflate(LayoutIds.stickerPage, null, false);
                RecyclerView recyclerView = page.findViewById(ViewIds.stickerGrid);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                if (position == 0) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.firstTabStickers(), position, G_EditorActivity.this));
                } else if (position == 1) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.secondTabStickers(), position, G_EditorActivity.this));
                } else if (position == 2) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.thirdTabStickers(), position, G_EditorActivity.this));
                } else if (position == 3) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.fourthTabStickers(), position, G_EditorActivity.this));
                } else if (position == 4) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.fifthTabStickers(), position, G_EditorActivity.this));
                } else if (position == 5) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.sixthTabStickers(), position, G_EditorActivity.this));
                } else if (position == 6) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.seventhTabStickers(), position, G_EditorActivity.this));
                } else if (position == 7) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.eighthTabStickers(), position, G_EditorActivity.this));
                } else if (position == 8) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.ninthTabStickers(), position, G_EditorActivity.this));
                } else if (position == 9) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.tenthTabStickers(), position, G_EditorActivity.this));
                } else if (position == 10) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.eleventhTabStickers(), position, G_EditorActivity.this));
                } else if (position == 11) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.twelfthTabStickers(), position, G_EditorActivity.this));
                } else if (position == 12) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.thirteenthTabStickers(), position, G_EditorActivity.this));
                } else if (position == 13) {
                    recyclerView.setAdapter(new EffectGridAdapter(getApplicationContext(), EffectPresets.fourteenthTabStickers(), position, G_EditorActivity.this));
                }
                viewGroup.addView(page);
                return page;
            }

            @Override
            public boolean isViewFromObject(View view, Object obj)
            {
                return view.equals(obj);
            }
        });
        G_RecyclerTabLayout recyclerTabLayout = findViewById(ViewIds.stickerTabLayout);
        // The tab strip is driven by the same pager through TabPagerAdapter.
        recyclerTabLayout.setUpWithAdapter(new TabPagerAdapter(viewPager, this.getApplicationContext()));
        recyclerTabLayout.setPositionThreshold(0.5f);
        recyclerTabLayout.setBackgroundColor(ContextCompat.getColor(this, ColorRes.editorBackground));
    }

    /**
     * Decodes the image file off the UI thread. It sets the busy lock but never clears it itself:
     * onPostExecute schedules a layout update, and updateImageLayout ends the busy state.
     */
    class LoadImageTask extends AsyncTask<String, Void, Bitmap>
    {
        private String errorMessage;

        @Override
        protected void onPreExecute()
        {
            G_EditorActivity.this.setBusy(true);
        }

        @Override
        protected Bitmap doInBackground(String... paths)
        {
            try
            {
                // decodeFile returns null rather than throwing when the file is missing or cannot
                // be decoded. A failed load can therefore reach onPostExecute with no message.
                return BitmapFactory.decodeFile(new File(paths[0]).getAbsolutePath(), new BitmapFactory.Options());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A toast needs the UI thread, so onPostExecute shows it.
                errorMessage = "" + e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            if (errorMessage != null)
            {
                Toast.makeText(G_EditorActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
            // The same bitmap becomes both originalBitmap and the image shown.
            G_EditorActivity.this.originalBitmap = bitmap;
            G_EditorActivity.this.photoEditorView.setImageSource(bitmap);
            G_EditorActivity.this.scheduleLayoutUpdate();
        }
    }

    /**
     * The canvas is flattened with its stickers into one bitmap. The filter layer is hidden during
     * the capture and shown again afterwards.
     */
    class ApplyStickersTask extends AsyncTask<Void, Void, Bitmap>
    {
        @Override
        protected void onPreExecute()
        {
            photoEditorView.getFilterView().setAlpha(0.0F);
            setBusy(true);
        }

        @Override
        protected Bitmap doInBackground(Void... voids)
        {
            // A one-element array lets the callback hand its bitmap back to this worker thread.
            final Bitmap[] result = {null};
            while (true)
            {
                Bitmap bitmap = result[0];
                if (bitmap != null)
                {
                    return bitmap;
                }
                try
                {
                    // exportBitmap delivers its result through the listener, and the inner loop
                    // polls every 100 ms until it arrives. If exportBitmap throws, the outer loop
                    // asks again.
                    editorController.exportBitmap(new BitmapReadyListener()
                    {
                        @Override
                        public void onBitmapReady(final Bitmap bmp)
                        {
                            result[0] = bmp;
                        }
                    });
                    while (result[0] == null)
                    {
                        try
                        {
                            Thread.sleep(100L);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap result)
        {
            // The flattened bitmap becomes the image, so the stickers are removed from the canvas
            // and not drawn a second time.
            photoEditorView.setImageSource(result);
            photoEditorView.getStickers().clear();
            photoEditorView.getFilterView().setAlpha(1.0F);
            setBusy(false);
            scheduleLayoutUpdate();
        }
    }

    /**
     * Writes the current bitmap to a JPEG in the background. On the UI thread it then has the file
     * scanned and opens G_SaveActivity with the file's path as the path extra. Any exception gives
     * null and a toast instead.
     */
    class SaveImageTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            setBusy(true);
        }

        @Override
        protected String doInBackground(Void... voids)
        {
            try
            {
                return saveBitmapToFile(photoEditorView.getCurrentBitmap()).getAbsolutePath();
            }
            catch (Exception e)
            {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String filename)
        {
            setBusy(false);
            if (filename == null)
            {
                Toast.makeText(getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(G_EditorActivity.this, G_SaveActivity.class);
            intent.putExtra("path", filename);
            scanMediaFile(G_EditorActivity.this, new File(filename));
            startActivity(intent);
        }
    }

    /**
     * Captures what the filter view renders, the image with its live filter, and makes that the
     * new image.
     */
    class ExportBitmapTask extends AsyncTask<Void, Void, Bitmap>
    {
        @Override
        protected void onPreExecute()
        {
            setBusy(true);
        }

        @Override
        protected Bitmap doInBackground(Void... voids)
        {
            final Bitmap[] result = {null};
            photoEditorView.captureFilterBitmap(new BitmapReadyListener()
            {
                @Override
                public void onBitmapReady(Bitmap bmp)
                {
                    result[0] = bmp;
                }
            });
            // The worker waits, polling every 100 ms, until the capture callback fills the slot.
            while (result[0] == null)
            {
                try
                {
                    Thread.sleep(100L);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            return result[0];
        }

        @Override
        protected void onPostExecute(Bitmap result)
        {
            photoEditorView.setImageSource(result);
            // The filter is now part of the bitmap, so the live filter is cleared and not applied
            // twice.
            photoEditorView.setFilterEffect("");
            setBusy(false);
        }
    }

    /**
     * Builds filter previews from a 50x50 thumbnail that ThumbnailUtils scales and centre-crops
     * from the image. onPostExecute shows them in a ThumbnailAdapter named by ImageTools.FILTERS
     * and sets the strength bar to 100, which its listener turns into intensity 1.0.
     */
    class ExtractFilterThumbsTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            setBusy(true);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // The shared list is cleared and refilled on this worker thread before onPostExecute
            // hands it to a new adapter.
            filterThumbs.clear();
            filterThumbs.addAll(ImageTools.createFilterThumbs(ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 50, 50)));
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            G_EditorActivity.this.stickerRecycler.setAdapter(new ThumbnailAdapter(filterThumbs, G_EditorActivity.this, G_EditorActivity.this.getApplicationContext(), Arrays.asList(ImageTools.FILTERS)));
            slideDown(toolbarRecycler);
            slideUp(G_EditorActivity.this.framePanel);
            G_EditorActivity.this.frameDoneButton.setVisibility(View.VISIBLE);
            G_EditorActivity.this.filterSeekBar.setProgress(100);
            setBusy(false);
        }
    }

    /**
     * Same flow with 100x100 thumbnails and the ImageTools.LUTS names, shown in colorRecycler.
     * editMode is already OVERLAY when onPostExecute runs, so moving the overlay bar to 100 sets
     * filter intensity 1.0 if the bar was elsewhere.
     */
    class ExtractOverlayThumbsTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            setBusy(true);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            overlayThumbs.clear();
            overlayThumbs.addAll(ImageTools.createOverlayThumbs(ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100)));
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            colorRecycler.setAdapter(new ThumbnailAdapter(overlayThumbs, G_EditorActivity.this, G_EditorActivity.this.getApplicationContext(), Arrays.asList(ImageTools.LUTS)));
            slideDown(toolbarRecycler);
            slideUp(overlayPanel);
            overlayDoneButton.setVisibility(View.VISIBLE);
            overlaySeekBar.setProgress(100);
            setBusy(false);
        }
    }

    /**
     * For the INSTA tool: blurs the current image at strength 5 off the UI thread, then opens the
     * blur dialog with both the current and the blurred bitmap. The dialog's result comes back
     * through the blur listener.
     */
    class ApplyBlurTask extends AsyncTask<Void, Void, Bitmap>
    {
        @Override
        protected void onPreExecute()
        {
            setBusy(true);
        }

        @Override
        protected Bitmap doInBackground(Void... voids)
        {
            return ImageTools.blur(photoEditorView.getCurrentBitmap(), 5.0F);
        }

        @Override
        protected void onPostExecute(Bitmap result)
        {
            setBusy(false);
            BlurDialogFragment.show(G_EditorActivity.this, G_EditorActivity.this, photoEditorView.getCurrentBitmap(), result);
        }
    }

    /**
     * Prepares a pair for DualEffectDialog: the current image plus a splash version, or plus a
     * blur at strength 3. The dialog gets the second bitmap in the splash slot or the blur slot,
     * null in the other, and the flag telling it which.
     */
    class ApplyDualEffectTask extends AsyncTask<Void, Void, List<Bitmap>>
    {
        /**
         * True for the SPLASH tool and false for BLUR, as onToolSelected passes it.
         */
        boolean isSplash;

        public ApplyDualEffectTask(boolean isSplash)
        {
            this.isSplash = isSplash;
        }

        @Override
        protected void onPreExecute()
        {
            setBusy(true);
        }

        @Override
        protected List<Bitmap> doInBackground(Void... voids)
        {
            Bitmap normalBitmap = G_EditorActivity.this.photoEditorView.getCurrentBitmap();
            ArrayList<Bitmap> list = new ArrayList<Bitmap>();
            list.add(normalBitmap);
            if (isSplash)
            {
                list.add(ImageTools.createSplashBitmap(normalBitmap));
            }
            else
            {
                list.add(ImageTools.blur(normalBitmap, 3.0F));
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Bitmap> list)
        {
            if (isSplash)
            {
                DualEffectDialog.show(G_EditorActivity.this, list.get(0), null, list.get(1), G_EditorActivity.this, true);
            }
            else
            {
                DualEffectDialog.show(G_EditorActivity.this, list.get(0), list.get(1), null, G_EditorActivity.this, false);
            }
            setBusy(false);
        }
    }

    /**
     * For the MOSAIC tool: makes a mosaic version and a blur at strength 8 of the current image,
     * in that order, and hands both to BeautyDialogFragment after the busy lock is lifted.
     */
    class ApplyBeautyTask extends AsyncTask<Void, Void, List<Bitmap>>
    {
        @Override
        protected void onPreExecute()
        {
            setBusy(true);
        }

        @Override
        protected List<Bitmap> doInBackground(Void... voids)
        {
            List<Bitmap> resultList = new ArrayList<Bitmap>();
            resultList.add(ImageTools.createMosaicBitmap(photoEditorView.getCurrentBitmap()));
            resultList.add(ImageTools.blur(photoEditorView.getCurrentBitmap(), 8.0F));
            return resultList;
        }

        @Override
        protected void onPostExecute(List<Bitmap> result)
        {
            setBusy(false);
            BeautyDialogFragment.show(G_EditorActivity.this, result.get(0), result.get(1), G_EditorActivity.this);
        }
    }
}
