/*
 * Full-screen dialog for cropping a bitmap: the ratio list sets the crop frame, rotate turns the
 * image 90 degrees, cancel dismisses, and save runs CropTask. CropTask blocks touches and shows
 * the progress overlay, crops off the main thread, then stores the result in the static
 * croppedBitmap, hands it to the OnCropListener and dismisses. Bitmap and listener must be set
 * before the dialog is shown, since onViewCreated loads the bitmap into the crop view.
 */
package app.gallery;

import app.activity.HostActivity;

import app.photo.ui.RatioAdapter;

import app.resources.LayoutIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import data.AspectRatio;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropImageView.CropMode;
import com.isseiaoki.simplecropview.CropImageView.RotateDegrees;

public class CropDialogFragment extends DialogFragment implements RatioAdapter.RatioSelectListener {
   public OnCropListener cropListener;
   private Bitmap bitmap;
   /**
    * Static, so the last crop result outlives the dialog instance; isCropped is only ever set, to
    * true, when save is tapped.
    */
   public static Bitmap croppedBitmap;
   private RelativeLayout progressLayout;
   public CropImageView cropView;
   public static boolean isCropped;
   
   public static CropDialogFragment newInstance(HostActivity activity, OnCropListener cropListener, Bitmap bitmap) {
      CropDialogFragment dialog = new CropDialogFragment();
      dialog.setBitmap(bitmap);
      dialog.setCropListener(cropListener);
      dialog.show(activity.getHostFragmentManager(), "g_BGD");
      return dialog;
   }

   public void setBitmap(Bitmap photo) {
      this.bitmap = photo;
   }

   public void setCropListener(OnCropListener cropListener) {
      this.cropListener = cropListener;
   }

   /**
    * While loading, the window takes no touches and the progress overlay is shown; both are
    * undone when loading ends.
    */
   public void setLoading(boolean isLoading) {
      if (isLoading) {
         // The flag goes on the activity's window, not the dialog's, so every loading phase must
         // end with setLoading(false) or the activity stays untouchable.
         getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
         progressLayout.setVisibility(View.VISIBLE);
      } else {
         getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
         progressLayout.setVisibility(View.GONE);
      }

   }

   @Override
   public void onRatioSelected(AspectRatio ratioItem) {
      // A 10 by 10 item selects free cropping; any other, such as 16 by 9, fixes the frame through
      // setCustomRatio(16, 9).
      if (ratioItem.getRatioX() == 10 && ratioItem.getRatioY() == 10) {
         cropView.setCropMode(CropMode.FREE);
      } else {
         cropView.setCustomRatio(ratioItem.getRatioX(), ratioItem.getRatioY());
      }

   }

   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      getDialog().getWindow().getAttributes().windowAnimations = StyleIds.DialogAnimation;
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Keeps this instance, with its bitmap and listener fields, across activity recreation,
      // since those are set only by newInstance and are not saved in the bundle.
      setRetainInstance(true);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      View view = inflater.inflate(LayoutIds.dialog_g_bgd, container, false);
      RatioAdapter ratioAdapter = new RatioAdapter();
      ratioAdapter.setListener(this);
      RecyclerView ratioList = view.findViewById(ViewIds.ratioList);
      ratioList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
      ratioList.setAdapter(ratioAdapter);
      cropView = view.findViewById(ViewIds.cropImage);
      cropView.setCropMode(CropMode.FREE);
      view.findViewById(ViewIds.rotateButton).setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            cropView.rotateImage(RotateDegrees.ROTATE_90D);
         }
      });
      view.findViewById(ViewIds.saveButton).setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            isCropped = true;
            new CropTask().execute();
         }
      });
      progressLayout = view.findViewById(ViewIds.progressLayout);
      progressLayout.setVisibility(View.GONE);
      view.findViewById(ViewIds.cancelButton).setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            dismiss();
         }
      });
      return view;
   }

   public void onStart() {
      super.onStart();
      Dialog dialog = getDialog();
      if (dialog != null) {
         dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
      }
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // cropView was already found in onCreateView; the bitmap is set here, once the view exists,
      // from the field newInstance filled.
      this.cropView = view.findViewById(ViewIds.cropImage);
      this.cropView.setImageBitmap(bitmap);
   }

   /**
    * Called once per completed save with the cropped bitmap, on the main thread from
    * onPostExecute.
    */
   public interface OnCropListener {
      void onCropped(Bitmap bitmap);
   }

   class CropTask extends AsyncTask<Void, Integer, Bitmap> {
      protected void onPreExecute() {
         CropDialogFragment.this.setLoading(true);
      }

      @Override
      protected Bitmap doInBackground(Void... voids) {
         // Runs on a worker thread, so the crop does not block the UI while the overlay is up.
         return CropDialogFragment.this.cropView.getCroppedBitmap();
      }

      @Override
      protected void onPostExecute(Bitmap bitmap) {
         // Runs on the main thread, where the view and window changes in onCropDone are allowed.
         onCropDone(bitmap);
      }

      /**
       * Clearing the loading state before dismiss matters: it needs progressLayout and the
       * activity window, and without it the activity would stay untouchable after the dialog
       * closes.
       */
      private void onCropDone(Bitmap bitmap) {
         croppedBitmap = bitmap;
         CropDialogFragment.this.setLoading(false);
         CropDialogFragment.this.cropListener.onCropped(bitmap);
         CropDialogFragment.this.dismiss();
      }
   }
}
