/*
 * Fragment listing image folders from the MediaStore in a three-column grid; tapping one opens
 * G_Photo1Activity with that folder's path and name. On API 30 (R) and up the list comes from
 * loadBucketImages, which groups by bucket name, and below that from loadFolderList, which groups
 * by the folder cut from each file path. The list is built in onCreateView, rebuilt whenever the
 * fragment becomes visible, and rebuilt in onResume after G_Photo1Activity has set isDeleteAction.
 * The static needRefresh is cleared by each refresh path and doubles as a match flag inside
 * loadBucketImages.
 */
package app.gallery;

import app.photo.ui.FolderAdapter;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import listener.AlbumListener;
import listener.FolderClickListener;

import app.common.AlbumData;
import app.common.GridSpacingDecoration;

import picker.ItemCounter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvanex.hidephotovideo.tools.Activity.G_Photo1Activity;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class FolderListFragment extends Fragment implements FolderClickListener, AlbumListener {
    private View rootView;
    private RecyclerView recyclerView;
    
    public static boolean needRefresh ;
   GridSpacingDecoration itemDecoration;

    /**
     * Each call replaces both the layout manager and the adapter, so the grid is rebuilt from a
     * fresh query rather than updated in place.
     */
    private void setupFolderList() {
        this.recyclerView = this.rootView.findViewById(ViewIds.folderList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ArrayList folders = loadBucketImages();
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            this.recyclerView.setLayoutManager(layoutManager);
            FolderAdapter folderAdapter = new FolderAdapter(folders, getActivity(), this);
            this.recyclerView.setAdapter(folderAdapter);
        } else {
            ArrayList folders = loadFolderList();
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            this.recyclerView.setLayoutManager(layoutManager);
            FolderAdapter folderAdapter = new FolderAdapter(folders, getActivity(), this);
            this.recyclerView.setAdapter(folderAdapter);
        }
    }

    private void setupScrollListener() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() { 
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Groups images by the folder path cut from each file's _data path. Each entry counts its
     * images and keeps the path of the last one seen as its thumbnail path.
     */
    private ArrayList loadFolderList() {
        ArrayList folders = new ArrayList();
        ArrayList folderPaths = new ArrayList();
        // Queries every external image with no selection and no sort order, so rows arrive in the
        // provider's default order.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_data", "_display_name", "bucket_display_name", "bucket_id"};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            do {
                ItemCounter itemCounter = new ItemCounter();
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                // Rows with a null bucket name, or whose path lacks it, are left out of the list.
                if (bucketName == null || filePath.lastIndexOf(bucketName + "/") < 0) {
                    // Inside a do-while, continue jumps to the moveToNext condition, so a skipped
                    // row still advances the cursor.
                    continue;
                }
                // Example: "/sdcard/DCIM/Camera/a.jpg" with bucket "Camera" finds "Camera/" at
                // index 13, keeps "/sdcard/DCIM/" and appends "Camera/", giving
                // "/sdcard/DCIM/Camera/". lastIndexOf picks the deepest match when the bucket name
                // also appears higher in the path.
                String folder = filePath.substring(0, filePath.lastIndexOf(bucketName + "/")) + bucketName + "/";
                // folderPaths holds the folder path of each entry in folders, giving a duplicate
                // check without scanning the counters.
                if (!folderPaths.contains(folder)) {
                    folderPaths.add(folder);
                    itemCounter.setFolderPath(folder);
                    itemCounter.setFolderName(bucketName);
                    itemCounter.setThumbnailPath(filePath);
                    itemCounter.increment();
                    folders.add(itemCounter);
                } else {
                    // Folder paths are unique within folders, so exactly one counter matches and
                    // is updated.
                    for (int i = 0; i < folders.size(); i++) {
                        if (((ItemCounter) folders.get(i)).getFolderPath().equals(folder)) {
                            ((ItemCounter) folders.get(i)).setThumbnailPath(filePath);
                            ((ItemCounter) folders.get(i)).increment();
                        }
                    }
                }
            } while (cursor.moveToNext());
            // The cursor is closed here on the normal path and in the catch otherwise; an
            // exception leaves folders with whatever was gathered before it.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
        }
        for (int i = 0; i < folders.size(); i++) {
        }
        return folders;
    }

    @Override
    public void onItemClick(AlbumData holder, int position, ArrayList items) {
    }

    @Override
    public void onFolderClick(String folderPath, String folderName) {
          // The opened activity receives the folder under the extras "folderPath" and
          // "folderName"; folderPath ends in "/" from either loader.
          Intent intent = new Intent(getActivity(), G_Photo1Activity.class);
          intent.putExtra("folderPath", folderPath);
          intent.putExtra("folderName", folderName);
          startActivity(intent);
    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed for onCreateOptionsMenu to be called on this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(LayoutIds.fragment_folders, viewGroup, false);
        this.itemDecoration = new GridSpacingDecoration();
        setupFolderList();
        // Added once here: setupFolderList runs again each time the tab becomes visible.
        this.recyclerView.addItemDecoration(this.itemDecoration);
        setupScrollListener();
        return this.rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, so each menu selection counts as handled here and is not
        // passed on.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs only after a delete, and clearing isDeleteAction makes it happen once
        // per delete instead of on every resume.
        if (G_Photo1Activity.isDeleteAction) {
            needRefresh = false;
            G_Photo1Activity.isDeleteAction = false;
            // Rebuilds the grid exactly as setupFolderList does, choosing the loader by API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ArrayList folders = loadBucketImages();
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                this.recyclerView.setLayoutManager(layoutManager);
                FolderAdapter folderAdapter = new FolderAdapter(folders, getActivity(), this);
                this.recyclerView.setAdapter(folderAdapter);
            } else {
                ArrayList folders = loadFolderList();
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                this.recyclerView.setLayoutManager(layoutManager);
                FolderAdapter folderAdapter = new FolderAdapter(folders, getActivity(), this);
                this.recyclerView.setAdapter(folderAdapter);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The folder list is loaded again each time the fragment becomes visible, once its view
        // exists; before that, onCreateView loads it.
        if (isVisibleToUser && rootView != null) {
            needRefresh = false;
            setupFolderList();
        }
        if (getActivity() != null) {
            // Lets the activity rebuild its options menu for the tab now shown or hidden; skipped
            // while the fragment is detached.
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Groups images by bucket name, newest first by datetaken. Each entry keeps the folder of its
     * first path as its folder path, a label made from the paths collected so far, and a count.
     */
    public ArrayList loadBucketImages() {
        ArrayList itemList = new ArrayList();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_data", "bucket_display_name"};
        // "datetaken DESC" makes the first row of each bucket its newest image, and that row sets
        // the entry's folder path and thumbnail.
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, "datetaken DESC");
        int dataColumn = cursor.getColumnIndexOrThrow("_data");
        int bucketColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
        // Holds the index of the matched entry for the current row; it is only read when the
        // search below set needRefresh.
        int matchIndex = 0;
        // needRefresh is reused here to mean that the current row's bucket matches an entry
        // already in the list; each row starts unmatched.
        while (cursor.moveToNext()) {
            needRefresh = false;
            String imagePath = cursor.getString(dataColumn);
            // Search stops at the first album with the same bucket name.
            for (int index = 0; index < itemList.size(); index++) {
                try {
                    // An entry whose folder name is null throws inside the comparison and is
                    // skipped by the catch.
                    if (!((ItemCounter) itemList.get(index)).getFolderName().equals(cursor.getString(bucketColumn))) {
                        needRefresh = false;
                    } else {
                        needRefresh = true;
                        matchIndex = index;
                        break;
                    }
                } catch (NullPointerException e) {
                }
            }
            // Rows with a null bucket name are dropped.
            if (cursor.getString(bucketColumn) != null) {
                if (needRefresh) {
                    ArrayList paths = new ArrayList();
                    // Appends this path to the entry's current labels, stores the list's text
                    // form, such as "[/a/x.jpg, /a/y.jpg]", then bumps the count.
                    paths.addAll(((ItemCounter) itemList.get(matchIndex)).getLabels());
                    paths.add(imagePath);
                    ((ItemCounter) itemList.get(matchIndex)).setLabel(String.valueOf(paths));
                    ((ItemCounter) itemList.get(matchIndex)).increment();
                } else {
                    ArrayList paths = new ArrayList();
                    paths.add(imagePath);
                    ItemCounter itemCounter = new ItemCounter();
                    itemCounter.setFolderName(cursor.getString(bucketColumn));
                    // The folder path ends in "/", as in loadFolderList.
                    itemCounter.setFolderPath(imagePath.substring(0, imagePath.lastIndexOf('/') + 1));
                    // A one-element list gives the label "[/sdcard/Pictures/x.jpg]".
                    itemCounter.setLabel(String.valueOf(paths));
                    itemCounter.setThumbnailPath(imagePath);
                    itemCounter.increment();
                    itemList.add(itemCounter);
                }
            }
        }
        cursor.close();
        for (int i = 0; i < itemList.size(); i++) {
            for (int j = 0; j < ((ItemCounter) itemList.get(i)).getLabels().size(); j++) {
            }
        }
        return itemList;
    }
}
