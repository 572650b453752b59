/*
 * Shows the device's images in a grid. The query matches images whose path contains the external
 * storage root. The user can share, delete, favourite or hide a selection. The selection lives in
 * selectedItems, one list that is never reassigned and is passed to every PhotoGridAdapter built
 * here. Static fields such as photoList, editPhotos, sortOrder, gridColumns and isSelecting hold
 * state other screens can reach. Hiding copies each file into a hidden folder through moveFile,
 * which records it in FileHelper. On API 30 and above the originals then go through a system trash
 * request answered in trashLauncher; below API 30 the source file and its MediaStore row are
 * deleted directly. After each action the grid is rebuilt from loadImages, and reversed when
 * sortOrder is 1.
 */
package app.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valvanex.hidephotovideo.tools.R;
import com.valvanex.hidephotovideo.tools.Activity.G_HideDataActivity;
import com.valvanex.hidephotovideo.tools.Activity.G_PhotoEditActivity;
import com.valvanex.hidephotovideo.tools.G_MainActivity;
import com.valvanex.hidephotovideo.tools.Other.G_RecyclerViewScroll;

import app.photo.ui.PhotoGridAdapter;
import app.common.AlbumData;
import app.common.GridSpacingDecoration;
import listener.AlbumListener;
import listener.FolderClickListener;
import picker.PictureItem;
import storage.FavouriteStore;
import storage.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements both listener interfaces so it can be passed as the listener to the adapter built in
 * initPhotoList. Of the four callbacks, only onItemClick has a body.
 */
public class PhotoHideFragment extends Fragment implements FolderClickListener, AlbumListener {
    /**
     * Set to true on every item click, just before the editor opens. No code in this class sets it
     * back to false.
     */
    public static boolean hasPendingEdit = false;
    /**
     * Loaded from preferences in initPhotoList, with a default of 2. Only the value 1 changes
     * behaviour: each reload then reverses photoList after loading it.
     */
    public static int sortOrder = 0;
    /**
     * Column count read from preferences in initPhotoList, with a default of 3. Every later
     * GridLayoutManager built here reuses it.
     */
    public static int gridColumns;
    /**
     * True while a selection is active. The grid adapter sets it on a long press; it is reset
     * wherever the selection bar is hidden.
     */
    public static boolean isSelecting = false;
    /**
     * Holds the context passed to onAttach.
     */
    private Context appContext;

    /**
     * Each reload assigns a new list rather than changing the old one, so any code still holding
     * the previous reference keeps seeing the previous contents.
     */
    public static ArrayList<PictureItem> photoList;
    /**
     * Holds the list passed to the most recent onItemClick; onCreateView resets it to an empty
     * list.
     */
    public static ArrayList<PictureItem> editPhotos;
    /**
     * Content URIs built from MediaStore ids. shareSelected, requestTrash and addToFavourites each
     * rebuild it before use.
     */
    ArrayList<Uri> uriList;
    /**
     * Set to the loop index in deleteSelected and hideSelected, so after a loop over n items it
     * holds n - 1.
     */
    public int selectedPosition;

    /**
     * Found in initPhotoList. Every reload path dereferences it, so those paths rely on
     * onCreateView having already run.
     */
    private G_RecyclerViewScroll recyclerView;
    /**
     * Created in onCreateView; addToFavourites uses it to check and store favourite paths.
     */
    FavouriteStore favouriteDb;
    /**
     * The same instance goes to every adapter, so the items the adapter marks as selected are the
     * ones each action here reads. Code here empties it with clear() and never assigns a new list,
     * which keeps every adapter pointing at the live selection.
     */
    ArrayList<PictureItem> selectedItems = new ArrayList<>();
    /**
     * Replaced with a new adapter on each reload.
     */
    PhotoGridAdapter photoAdapter;
    /**
     * Added to the RecyclerView only once, in initPhotoList. Reloads swap the layout manager and
     * adapter but leave decorations alone, so spacing is never applied twice.
     */
    GridSpacingDecoration spacingDecoration;
    private View rootView;
    /**
     * Created in onCreateView. moveFile adds one record to it for each file it copies
     * successfully.
     */
    private FileHelper hiddenFileDb;


    /**
     * Stores the clicked list in the static editPhotos, then opens G_PhotoEditActivity with the
     * position in the "pics" extra. The list is assigned before startActivity, so it is already in
     * place when the editor starts.
     */
    @Override
    public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
        hasPendingEdit = true;
        PhotoHideFragment.editPhotos = editPhotos;
        startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                .putExtra("pics", position));
    }

    /**
     * Folder clicks are ignored on this screen.
     */
    @Override
    public void onFolderClick(String folderPath, String folderName) {

    }

    /**
     * Count changes are ignored here.
     */
    @Override
    public void onCountChanged(int count) {
    }

    /**
     * Registered in a field initializer, so registration happens when the fragment is constructed.
     * registerForActivityResult must be called before the fragment is started. Results from the
     * trash request launched in requestTrash arrive here.
     */
    ActivityResultLauncher<IntentSenderRequest> trashLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Delegates to the helper below; the result is handled the same way whether it came
            // from deleting or hiding.
            handleResult(result);
        }

        private void handleResult(ActivityResult result) {
            // Only RESULT_OK triggers the reload. If the user cancels the system prompt, the grid
            // and the list of selected items stay as they were.
            if (result.getResultCode() == Activity.RESULT_OK) {

                // Cleared before the new adapter is built, because that adapter receives this same
                // list and would otherwise show stale selections.
                selectedItems.clear();
                G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
                G_MainActivity.hideOptionLayout.setVisibility(View.GONE);
                photoList = new ArrayList();
                // A fresh GridLayoutManager picks up the current gridColumns value.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridColumns));
                if (sortOrder == 1) {
                    photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                    // The anonymous listener does the same thing as this fragment's own
                    // onItemClick.
                    photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {

                        @Override
                        public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                            hasPendingEdit = true;
                            PhotoHideFragment.editPhotos = editPhotos;
                            startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                    .putExtra("pics", position));
                        }

                        @Override
                        public void onFolderClick(String folderPath, String folderName) {

                        }

                    });
                    recyclerView.setAdapter(photoAdapter);
                    photoAdapter.refresh();
                    // loadImages already returns rows in reverse query order, so reversing again
                    // restores query order. For example, query order A, B, C comes back from
                    // loadImages as C, B, A and ends up as A, B, C.
                    Collections.reverse(photoList);
                } else {
                    photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                    photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {

                        @Override
                        public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                            hasPendingEdit = true;
                            PhotoHideFragment.editPhotos = editPhotos;
                            startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                    .putExtra("pics", position));
                        }

                        @Override
                        public void onFolderClick(String folderPath, String folderName) {

                        }

                    });
                    recyclerView.setAdapter(photoAdapter);
                    photoAdapter.refresh();
                }

                // The toast wording depends on G_MainActivity.hideMode, because this trash result
                // serves both the delete and the hide flow.
                if (G_MainActivity.hideMode == true) {
                    Toast.makeText(requireActivity(), "Delete successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(requireActivity(), "Hide successfully", Toast.LENGTH_SHORT).show();
                }

            }
        }

    });

    // Copies a file into destDir and records it as hidden; the source is deleted unless copy is set.
    // Returns false, copying nothing, when destDir already holds a file of that name.
    private boolean moveFile(File fromFile, File destDir, boolean copy) throws IOException {
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;
        // The destination file keeps the source file's name, so two sources with the same name
        // collide; the second one takes the branch that returns false.
        File destFile = new File(destDir, fromFile.getName());
        try {
            if (!destFile.exists()) {
                // Creates the hidden folder the first time it is used. The boolean result is not
                // checked; a failure surfaces as an exception when the output stream opens.
                destDir.mkdirs();
                outputChannel = new FileOutputStream(destFile).getChannel();
                inputChannel = new FileInputStream(fromFile).getChannel();
                // Copies from offset 0 through the source file's size in a single transferTo call.
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                // The input channel is closed here and again in finally. Closing an already closed
                // channel has no effect.
                inputChannel.close();
                // The hidden-file record is written only once the bytes are copied.
                hiddenFileDb.insertHiddenFile(destFile.getAbsolutePath(), fromFile.getAbsolutePath());
                if (!copy) {
                    // The return value of delete is ignored. Only the hide below API 30 passes
                    // copy = false; the API 30+ hide keeps the source for the trash request.
                    fromFile.delete();
                }
                return true;
            } else {
                // The toast is shown here on a name collision, and the caller then skips the item.
                Toast.makeText(getActivity(), "This Item Not Hide", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (IOException e) {
            // A failed copy leaves no partial file behind in destDir.
            destFile.delete();
            // Rethrown after cleanup, so callers can show their own message and skip the item.
            throw e;
        } finally {
            // Runs on every path. The null checks cover the collision branch, where no channel was
            // opened, and failures that happen before both channels exist.
            if (inputChannel != null)
                inputChannel.close();
            if (outputChannel != null)
                outputChannel.close();
        }
    }

    // Sets up the photo grid
    private void initPhotoList() {
        photoList = new ArrayList();
        // Requires rootView, so this method can only be called after onCreateView has inflated it.
        recyclerView = rootView.findViewById(R.id.home_recycler_view);
        spacingDecoration = new GridSpacingDecoration();
        recyclerView.addItemDecoration(spacingDecoration);
        // A visible tab layout together with a hidden option layout is the no-selection state of
        // the screen. Every reset in this class restores that pair.
        G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
        G_MainActivity.hideOptionLayout.setVisibility(View.GONE);
        // The grid defaults to 3 columns when no value has been saved.
        gridColumns = getActivity().getSharedPreferences(G_MainActivity.prefsName, Context.MODE_PRIVATE).getInt("G_1", 3);
        // The default of 2 means the non-reversing branch runs until a value of 1 is saved.
        sortOrder = getActivity().getSharedPreferences(G_MainActivity.sortPrefsName, Context.MODE_PRIVATE).getInt("Assending_NEW", 2);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridColumns));
        if (sortOrder == 1) {
            photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
            // Passes this fragment as the listener, so clicks go to its own onItemClick.
            photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), this);
            recyclerView.setAdapter(photoAdapter);
            // Produces the same reversal as every other reload, giving query order when sortOrder
            // is 1.
            Collections.reverse(photoList);
        } else {
            photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
            photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), this);
            recyclerView.setAdapter(photoAdapter);

        }
    }
    // Shares the given images through a chooser
    public static void shareImages(ArrayList<Uri> imageUriList, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriList);
        // Wraps the intent in a chooser so the user picks the receiving app. The context must be
        // able to start an activity.
        context.startActivity(Intent.createChooser(intent, "Share Image via"));
    }

    // Loads the images whose path contains imagePath, in reverse query order
    public ArrayList<PictureItem> loadImages(String imagePath) {
        ArrayList<PictureItem> imageList = new ArrayList<>();
        // Queries the images collection on external storage.
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // "_data" holds the file path, which later calls use for File checks, deletes and lookups.
        String[] projection = new String[]{
                "_data",
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE,
        };

        // LIKE with % on both sides matches any image whose path contains imagePath anywhere. For
        // example, "/storage/emulated/0" matches "/storage/emulated/0/DCIM/a.jpg". Any % or _
        // inside imagePath also acts as a wildcard.
        String selection = MediaStore.Images.ImageColumns.DATA + " like ? ";
        String[] selectionArgs = {"%" + imagePath + "%"};
        // A null sort order leaves row order to the provider's default.
        Cursor imageCursor = getActivity().getContentResolver().query(imagesUri, projection, selection, selectionArgs, null);

        try {
            // With zero rows, moveToFirst returns false and the first getString throws. The
            // exception is caught, the cursor closed and an empty list returned.
            imageCursor.moveToFirst();
            do {
                PictureItem image = new PictureItem();
                // getColumnIndexOrThrow throws if a column is missing, and the catch below handles
                // that.
                String name = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                String path = imageCursor.getString(imageCursor.getColumnIndexOrThrow("_data"));
                // The size is read as a string and stored that way on the PictureItem.
                String size = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

                image.setName(name);
                image.setPath(path);
                image.setSize(size);
                imageList.add(image);
            } while (imageCursor.moveToNext());
            // Closes the cursor on the success path; the catch closes it on failure.
            imageCursor.close();
            ArrayList<PictureItem> reverseList = new ArrayList<>();
            // Walks the list from back to front. With 3 items it takes indices 2, 1, then 0.
            for (int i = imageList.size() - 1; i > -1; i--) {
                reverseList.add(imageList.get(i));
            }
            imageList = reverseList;
        } catch (Exception e) {
            e.printStackTrace();
            if (imageCursor != null) imageCursor.close();
        }
        return imageList;
    }
    // Looks up the MediaStore id of a file path
    public long getMediaId(String path, Context context) {
        ContentResolver cr = context.getContentResolver();
        // The Files collection spans all media types, so any indexed file path can be looked up.
        Uri filesUri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Images.ImageColumns._ID};
        // Matches the path exactly, unlike the LIKE match in loadImages.
        String selection = "_data" + "=?";
        String[] selectionArgs = new String[]{path};
        Cursor cursor = cr.query(filesUri, projection, selection, selectionArgs, null);
        // Stays 0 if the cursor is null or has no rows, and callers then build a URI ending in id
        // 0.
        long id = 0;
        if (null != cursor) {
            // If several rows match, the id from the last row is kept.
            while (cursor.moveToNext()) {
                // Reads the id column as text and parses it into a long.
                id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
            }
            cursor.close();
        }

        return id;
    }
    // Shares the selected images
    public void shareSelected() {

        {
            // Each outer pass rebuilds uriList from scratch. The list that gets shared is the one
            // from the last pass, with one URI for each selected file that still exists.
            for (int i = 0; i < selectedItems.size(); i++) {
                uriList = new ArrayList<>();
                for (int j = 0; j < selectedItems.size(); j++) {

                    // Files that no longer exist on disk are left out of the share.
                    if (new File(selectedItems.get(j).getPath()).exists()) {
                        long id = getMediaId(new File(selectedItems.get(j).getPath()).getAbsolutePath(), requireActivity());
                        // The id from getMediaId is appended to the images content URI.
                        Uri itemUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                        uriList.add(itemUri);
                    }
                }
            }
            // The selection and the grid are left unchanged after sharing.
            shareImages(uriList, getActivity());
        }
    }
    // Deletes the selected images
    public void deleteSelected(){
        // Cleared at the start, even when the selection is empty and nothing else happens.
        isSelecting = false;
        if (!this.selectedItems.isEmpty()) {
            // On Android 11 (API 30, R) and above, the system trash prompt is used. Below that,
            // the code shows its own dialog and deletes MediaStore rows directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // After this loop, selectedPosition equals the selection size minus one.
                for (int i = 0; i < this.selectedItems.size(); i++) {
                    this.selectedPosition = i;
                }
                // Asks the system for confirmation. The grid is reloaded in trashLauncher only if
                // the user confirms.
                this.requestTrash(requireActivity(), this.selectedItems);

                // The bars are reset right away, before the user answers the system prompt.
                G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
                G_MainActivity.hideOptionLayout.setVisibility(View.GONE);

            } else {
                // Confirmation dialog used below API 30.
                Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.g_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv_dialog_cancel =  dialog.findViewById(R.id.tv_dialog_cancel);
                TextView tv_dialog_delete =  dialog.findViewById(R.id.tv_dialog_delete);
                tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling discards the selection, and refresh redraws the grid without
                        // selection marks.
                        selectedItems.clear();
                        G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
                        G_MainActivity.hideOptionLayout.setVisibility(View.GONE);
                        photoAdapter.refresh();
                        dialog.dismiss();

                    }
                });

                tv_dialog_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < selectedItems.size(); i++) {
                            PictureItem item = selectedItems.get(i);
                            File from = new File(item.getPath());
                            // Rows are matched by their exact path in the same _data column that
                            // loadImages reads.
                            getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{from.getPath()});

                        }
                        // The toast is shown once, after every item has been handled.
                        Toast.makeText(getActivity(), "Delete Successfully", Toast.LENGTH_SHORT).show();

                        G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
                        G_MainActivity.hideOptionLayout.setVisibility(View.GONE);
                        // The selection is emptied before the rebuild, because the new adapter
                        // shares this list.
                        selectedItems.clear();
                        photoList = new ArrayList();
                        // The rebuild below follows the same steps as the trash result handler.
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridColumns));
                        if (sortOrder == 1) {
                            photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                            photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {

                                @Override
                                public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                                    hasPendingEdit = true;
                                    PhotoHideFragment.editPhotos = editPhotos;
                                    startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                            .putExtra("pics", position));
                                }

                                @Override
                                public void onFolderClick(String folderPath, String folderName) {

                                }

                            });
                            recyclerView.setAdapter(photoAdapter);
                            photoAdapter.refresh();
                            Collections.reverse(photoList);
                        } else {
                            photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                            photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {

                                @Override
                                public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                                    hasPendingEdit = true;
                                    PhotoHideFragment.editPhotos = editPhotos;
                                    startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                            .putExtra("pics", position));
                                }

                                @Override
                                public void onFolderClick(String folderPath, String folderName) {

                                }

                            });
                            recyclerView.setAdapter(photoAdapter);
                            photoAdapter.refresh();


                        }


                        // The dialog is dismissed only after the grid has been rebuilt.
                        dialog.dismiss();

                    }
                });
                dialog.show();

            }
        }
    }

    // Hides the selected images
    public void hideSelected(){
        // With an empty selection, nothing happens and no dialog is shown.
        if (!this.selectedItems.isEmpty()) {
            // The API 30 and above path copies the files first and then asks the system to trash
            // the originals.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Dialog dialog = new Dialog(getActivity());
                // Both branches use this layout; its button with id tv_dialog_delete confirms the
                // hide.
                dialog.setContentView(R.layout.g_5_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv_dialog_cancel = dialog.findViewById(R.id.tv_dialog_cancel);
                TextView tv_dialog_hide_delete = dialog.findViewById(R.id.tv_dialog_delete);
                tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel discards the selection and redraws the current adapter without
                        // reloading.
                        selectedItems.clear();
                        isSelecting = false;
                        G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
                        G_MainActivity.hideOptionLayout.setVisibility(View.GONE);
                        photoAdapter.refresh();
                        dialog.dismiss();

                    }
                });
                tv_dialog_hide_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collects only the items whose copy succeeded, so only those reach
                        // requestTrash.
                        ArrayList<PictureItem> pictureItems = new ArrayList<>();
                        for (int i = 0; i < selectedItems.size(); i++) {
                            PictureItem item = selectedItems.get(i);

                            try {
                                // copy = true keeps the source, so the original only disappears if
                                // the following trash request is confirmed. An item that is not
                                // copied stays out of pictureItems and so is not trashed.
                                if (moveFile(new File(item.getPath()), new File("/storage/emulated/0/Download/.HidePhoto"), true)) {
                                    pictureItems.add(item);
                                }
                            } catch (IOException e) {
                                // An IOException skips this item, and its original stays
                                // untouched.
                                Toast.makeText(getActivity(), "This Item Not Hide", Toast.LENGTH_SHORT).show();
                            }
                            // Ends up as the index of the last selected item.
                            selectedPosition = i;

                        }
                        // Only the items copied into the hidden folder are sent to trash.
                        if (!pictureItems.isEmpty()) {
                            // The grid reloads in trashLauncher only once the user confirms the
                            // trash prompt.
                            PhotoHideFragment.this.requestTrash(PhotoHideFragment.this.requireActivity(), pictureItems);
                        } else {
                            // If nothing was copied, no trash result will come back, so the
                            // selection is cleared and the grid redrawn here.
                            selectedItems.clear();
                            photoAdapter.refresh();
                        }
                        // The bars and the flag are reset before the user answers the trash
                        // prompt.
                        isSelecting = false;
                        G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
                        G_MainActivity.hideOptionLayout.setVisibility(View.GONE);

                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else {
                // The path below API 30 moves files directly, with no system prompt.
                Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.g_5_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv_dialog_cancel =  dialog.findViewById(R.id.tv_dialog_cancel);
                TextView tv_dialog_hide_delete =  dialog.findViewById(R.id.tv_dialog_delete);
                tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike cancel on the API 30 path, this one reloads the whole grid after
                        // clearing the selection.
                        selectedItems.clear();
                        isSelecting = false;
                        G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
                        G_MainActivity.hideOptionLayout.setVisibility(View.GONE);

                        selectedItems.clear();
                        photoList = new ArrayList();
                        // Rebuilt the same way as every other reload in this class.
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridColumns));
                        if (sortOrder == 1) {
                            photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                            photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {

                                @Override
                                public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                                    hasPendingEdit = true;
                                    PhotoHideFragment.editPhotos = editPhotos;
                                    startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                            .putExtra("pics", position));
                                }

                                @Override
                                public void onFolderClick(String folderPath, String folderName) {

                                }

                            });
                            recyclerView.setAdapter(photoAdapter);
                            photoAdapter.refresh();
                            Collections.reverse(photoList);
                        } else {
                            photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                            photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {

                                @Override
                                public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                                    hasPendingEdit = true;
                                    PhotoHideFragment.editPhotos = editPhotos;
                                    startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                            .putExtra("pics", position));
                                }

                                @Override
                                public void onFolderClick(String folderPath, String folderName) {

                                }

                            });
                            recyclerView.setAdapter(photoAdapter);
                            photoAdapter.refresh();


                        }


                        dialog.dismiss();
                    }
                });
                tv_dialog_hide_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Move the selected files into the hidden folder
                        for (int i = 0; i < selectedItems.size(); i++) {
                            try {
                                // Files are moved, their source deleted; the original's MediaStore
                                // row is then deleted by its exact path. An item that is not
                                // copied keeps its file and its row.
                                if (!moveFile(new File(selectedItems.get(i).getPath()), new File("/storage/emulated/0/Download/.HidePhoto"), false)) {
                                    // If a file with that name is already in the hidden folder,
                                    // this item keeps its file and its MediaStore row.
                                    continue;
                                }
                            } catch (IOException e) {
                                Toast.makeText(getActivity(), "This Item Not Hide", Toast.LENGTH_SHORT).show();
                                // After a copy failure the loop moves on to the next item; the row
                                // delete below is skipped.
                                continue;
                            }
                            // Runs only after a successful move, and removes the row for the
                            // original path.
                            getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{selectedItems.get(i).getPath()});
                        }

                        // Once every item has been handled, the selection is cleared and the grid
                        // rebuilt from a fresh query.
                        selectedItems.clear();
                        photoList = new ArrayList();
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridColumns));
                        if (sortOrder == 1) {
                            photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                            photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {

                                @Override
                                public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                                    hasPendingEdit = true;
                                    PhotoHideFragment.editPhotos = editPhotos;
                                    startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                            .putExtra("pics", position));
                                }

                                @Override
                                public void onFolderClick(String folderPath, String folderName) {

                                }

                            });
                            recyclerView.setAdapter(photoAdapter);
                            photoAdapter.refresh();
                            Collections.reverse(photoList);
                        } else {
                            photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                            photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {

                                @Override
                                public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                                    hasPendingEdit = true;
                                    PhotoHideFragment.editPhotos = editPhotos;
                                    startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                            .putExtra("pics", position));
                                }

                                @Override
                                public void onFolderClick(String folderPath, String folderName) {

                                }

                            });
                            recyclerView.setAdapter(photoAdapter);
                            photoAdapter.refresh();


                        }


                        // Shown once after the loop, whether or not any items were skipped.
                        Toast.makeText(getActivity(), "Hide Successfully", Toast.LENGTH_SHORT).show();


                        dialog.dismiss();

                    }
                });

                dialog.show();
            }
        }
    }
    // Reports the result of a delete request
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the superclass first.
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8 produces a toast; any other code passes through unchanged.
        if (requestCode == 8) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getActivity(), "Deleted successfully! Refreshing...", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Failed to delete!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        // Stores the context, then registers this fragment with the host activity through
        // setHomeFragment.
        super.onAttach(context);
        this.appContext = context;
        // The cast throws ClassCastException if the host is a different activity. The exception is
        // caught and printed, so attaching still completes.
        try {
            ((G_MainActivity) getActivity()).setHomeFragment(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets this fragment contribute to the options menu; setUserVisibleHint later rebuilds the
        // menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        this.rootView = layoutInflater.inflate(R.layout.g_photo_fragment, viewGroup, false);
        // Installs a process-wide VM policy with no detections enabled, replacing whatever VM
        // policy was set before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Created before initPhotoList, because moveFile writes records through it.
        this.hiddenFileDb = new FileHelper(getActivity());

        this.favouriteDb = new FavouriteStore(getActivity());
        // Starts each new view with an empty edit list.
        editPhotos = new ArrayList();


        // Called last, since it looks up the RecyclerView inside rootView.
        initPhotoList();
        return this.rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is read and reset before the reload, so one change causes exactly one reload.
        if (G_HideDataActivity.dataChanged) {
            G_HideDataActivity.dataChanged = false;

            // From here on the reload follows the same steps used after delete, hide and trash.
            this.selectedItems.clear();
            G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
            G_MainActivity.hideOptionLayout.setVisibility(View.GONE);

            photoList = new ArrayList();
            // Applies the current gridColumns value to a new layout manager.
            this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridColumns));

            if (sortOrder == 1) {
                photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {
                    @Override
                    public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                        hasPendingEdit = true;
                        PhotoHideFragment.editPhotos = editPhotos;
                        startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                .putExtra("pics", position));
                    }

                    @Override
                    public void onFolderClick(String folderPath, String folderName) {

                    }

                });
                this.recyclerView.setAdapter(photoAdapter);
                photoAdapter.refresh();
                // Reversed after the adapter is set, giving query order when sortOrder is 1.
                Collections.reverse(photoList);

            } else {
                photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {
                    @Override
                    public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                        hasPendingEdit = true;
                        PhotoHideFragment.editPhotos = editPhotos;
                        startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                .putExtra("pics", position));
                    }

                    @Override
                    public void onFolderClick(String folderPath, String folderName) {

                    }

                });
                this.recyclerView.setAdapter(photoAdapter);
                photoAdapter.refresh();
            }


        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called on both visibility changes, to true and to false, and each call clears the
        // selection and reloads the grid.
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set before the fragment is attached; in that case getActivity is null
        // and nothing reloads.
        if (getActivity() != null) {
            this.selectedItems.clear();
            G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
            G_MainActivity.hideOptionLayout.setVisibility(View.GONE);
            photoList = new ArrayList();
            // This path dereferences recyclerView, which is assigned in initPhotoList.
            this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridColumns));

            if (sortOrder == 1) {
                photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {
                    @Override
                    public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                        hasPendingEdit = true;
                        PhotoHideFragment.editPhotos = editPhotos;
                        startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                .putExtra("pics", position));
                    }

                    @Override
                    public void onFolderClick(String folderPath, String folderName) {

                    }

                });
                this.recyclerView.setAdapter(photoAdapter);
                photoAdapter.refresh();
                Collections.reverse(photoList);

            } else {
                photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
                photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {
                    @Override
                    public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                        hasPendingEdit = true;
                        PhotoHideFragment.editPhotos = editPhotos;
                        startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                                .putExtra("pics", position));
                    }

                    @Override
                    public void onFolderClick(String folderPath, String folderName) {

                    }

                });
                this.recyclerView.setAdapter(photoAdapter);
                photoAdapter.refresh();
            }


            // Asks the activity to rebuild its options menu after the reload.
            getActivity().invalidateOptionsMenu();
        }
    }
    // Asks the system to move the given items to the trash
    public void requestTrash(Context context, final List<PictureItem> itemsToTrash){
        // The resolver comes from the given context, while the id lookups below use
        // requireActivity.
        final ContentResolver resolver = context.getContentResolver();

        // Rebuilt for each request, so URIs from earlier shares or trash requests never carry
        // over.
        uriList = new ArrayList<>();
        for (int i = 0; i < itemsToTrash.size(); i++) {

            // Files missing from disk are skipped. A file without a MediaStore row gets id 0.
            if (new File(itemsToTrash.get(i).getPath()).exists()) {
                long id = getMediaId(new File(itemsToTrash.get(i).getPath()).getAbsolutePath(), requireActivity());
                Uri itemUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                uriList.add(itemUri);
            }
        }
        Collections.addAll(uriList, new Uri[0]);

        // Passing true asks the system to move the items to the trash rather than restore them.
        // Both callers reach this only under the SDK_INT >= R check, which is the API level
        // createTrashRequest needs.
        PendingIntent trashIntent = MediaStore.createTrashRequest(resolver,
                uriList,
                true);
        // The IntentSender shows the system confirmation prompt for the listed items.
        IntentSender sender = trashIntent.getIntentSender();
        IntentSenderRequest request = new IntentSenderRequest.Builder(sender).setFillInIntent(null).setFlags(2, 0).build();
        // The user's answer comes back to trashLauncher.
        trashLauncher.launch(request);

    }
    // Adds the selected images to the favourites
    public void addToFavourites() {
        // For each selected item, rebuilds uriList from the whole selection and then stores the
        // item's path as a favourite.
        for (int i = 0; i < this.selectedItems.size(); i++) {
            this.uriList = new ArrayList();
            for (int j = 0; j < this.selectedItems.size(); j++) {
                if (new File(selectedItems.get(j).getPath()).exists()) {
                    Uri itemUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), getMediaId(new File(selectedItems.get(j).getPath()).getAbsolutePath(), requireActivity()));
                    this.uriList.add(itemUri);
                }
            }
            // The isFavourite check keeps the same path from being stored twice.
            if (!this.favouriteDb.isFavourite(selectedItems.get(i).getPath())){
                favouriteDb.addFavourite(selectedItems.get(i).getPath());
            }
        }
        // Leaves selection mode and restores the no-selection bars before reloading.
        isSelecting = false;
        G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
        G_MainActivity.hideOptionLayout.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Add to favourite", Toast.LENGTH_SHORT).show();
        // Emptied before the rebuild, because the new adapter shares this list.
        this.selectedItems.clear();

        photoList = new ArrayList();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridColumns));
        // The reload runs on every call, even when the selection was empty.
        if (sortOrder == 1) {
            photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
            photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {

                @Override
                public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                    hasPendingEdit = true;
                    PhotoHideFragment.editPhotos = editPhotos;
                    startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                            .putExtra("pics", position));
                }

                @Override
                public void onFolderClick(String folderPath, String folderName) {

                }

            });
            recyclerView.setAdapter(photoAdapter);
            photoAdapter.refresh();
            Collections.reverse(photoList);
        } else {
            photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
            photoAdapter = new PhotoGridAdapter(photoList, selectedItems, getActivity(), new AlbumListener() {

                @Override
                public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                    hasPendingEdit = true;
                    PhotoHideFragment.editPhotos = editPhotos;
                    startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                            .putExtra("pics", position));
                }

                @Override
                public void onFolderClick(String folderPath, String folderName) {

                }

            });
            recyclerView.setAdapter(photoAdapter);
            photoAdapter.refresh();

        }


    }

    /**
     * Reloads using the existing layout manager.
     */
    public void reloadPhotos() {
        // Clears the selection and restores the no-selection bars before loading.
        this.selectedItems.clear();
        G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
        G_MainActivity.hideOptionLayout.setVisibility(View.GONE);
        photoList = loadImages(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Built with a listener that does the same thing as this fragment's onItemClick.
        photoAdapter = new PhotoGridAdapter(photoList, this.selectedItems, getActivity(), new AlbumListener() {

            @Override
            public void onItemClick(AlbumData holder, int position, ArrayList<PictureItem> editPhotos) {
                hasPendingEdit = true;
                PhotoHideFragment.editPhotos = editPhotos;
                startActivity(new Intent(getActivity(), G_PhotoEditActivity.class)
                        .putExtra("pics", position));
            }

            @Override
            public void onFolderClick(String folderPath, String folderName) {

            }

        });
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.refresh();
        // Reversed after refresh. For example, query order A, B, C comes back from loadImages as
        // C, B, A and is reversed to A, B, C.
        if (sortOrder == 1) {
            Collections.reverse(photoList);
        }
    }

}
