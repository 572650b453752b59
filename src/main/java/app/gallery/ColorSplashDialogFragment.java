/*
 * Full-screen dialog that shows a bitmap above a horizontal list of colors; choosing a color
 * replaces the shown image with a greyscale copy of the bitmap. newInstance stores the bitmap
 * before showing the dialog, so onCreateView can put it in the image view, and the fragment itself
 * is the list's selection listener.
 */
package app.gallery;

import app.activity.HostActivity;

import app.photo.ui.ColorAdapter;

import app.resources.LayoutIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import app.callbacks.ColorSelectListener;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ColorSplashDialogFragment extends DialogFragment implements ColorSelectListener {
   private Bitmap originalBitmap;
   private ImageView imageView;
   private RecyclerView recyclerView;
   
   /**
    * Shows the dialog under the tag "ColorSplashDialog" on the host's fragment manager and returns
    * it already showing.
    */
   public static ColorSplashDialogFragment newInstance(HostActivity activity, Bitmap bitmap) {
      ColorSplashDialogFragment dialog = new ColorSplashDialogFragment();
      dialog.setBitmap(bitmap);
      dialog.show(activity.getHostFragmentManager(), "ColorSplashDialog");
      return dialog;
   }

   public void setBitmap(Bitmap bitmap) {
      this.originalBitmap = bitmap;
   }

   public void onActivityCreated(Bundle bundle) {
      super.onActivityCreated(bundle);
      getDialog().getWindow().getAttributes().windowAnimations = StyleIds.DialogAnimation;
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The title feature has to be requested before the dialog gets its content, which happens
      // after this view is returned, so this cannot move to onStart.
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      View view = inflater.inflate(LayoutIds.dialog_g_e, container, false);
      this.imageView = view.findViewById(ViewIds.splashImage);
      this.recyclerView = view.findViewById(ViewIds.colorList);
      imageView.setImageBitmap(originalBitmap);
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
      recyclerView.setHasFixedSize(true);
      recyclerView.setAdapter(new ColorAdapter(getContext(), this));
      return view;
   }

   public void onStart() {
      super.onStart();
      Dialog dialog = getDialog();
      if (dialog != null) {
         // Stretches the window over the whole screen on a black background; the null check covers
         // a fragment that has no dialog.
         dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
      }
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
   }

   @Override
   public void onColorSelected(String colorCode) {
      // Each pick starts again from originalBitmap, so repeated picks do not compound, and a new
      // bitmap of the same size is allocated for every pick.
      Bitmap grayscaleBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(grayscaleBitmap);
      ColorMatrix colorMatrix = new ColorMatrix();
      // Saturation 0 makes a matrix that maps each pixel to a grey of its weighted luminance;
      // drawing the original through it at (0, 0) fills the new bitmap.
      colorMatrix.setSaturation(0.0F);
      Paint paint = new Paint();
      paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
      canvas.drawBitmap(originalBitmap, 0.0F, 0.0F, paint);
      imageView.setImageBitmap(grayscaleBitmap);
   }
}
