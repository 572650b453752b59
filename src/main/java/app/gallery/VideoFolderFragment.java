package app.gallery;

import app.common.AlbumData;
import app.common.GridSpacingDecoration;
import listener.AlbumListener;
import listener.FolderClickListener;
import app.photo.ui.FolderAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import picker.ItemCounter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvanex.hidephotovideo.tools.Activity.G_VideoActivity;
import com.valvanex.hidephotovideo.tools.Activity.G_VideoDetailsActivity;
import com.valvanex.hidephotovideo.tools.Other.G_CustomTextView;

import java.util.ArrayList;

public class VideoFolderFragment extends Fragment implements FolderClickListener , AlbumListener {
    GridSpacingDecoration itemDecoration;
    RecyclerView recyclerView;
    G_CustomTextView emptyText;
    ProgressBar progressBar;



    // Groups all videos by their containing folder, counting the videos per folder.
    private ArrayList loadVideoFolders() {
        ArrayList folders = new ArrayList();
        ArrayList folderPaths = new ArrayList();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_data", "_display_name", "bucket_display_name", "bucket_id"};

        Cursor cursor = this.getActivity().getContentResolver().query(uri, projection, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            // A null cursor reaches here and throws on first use. An empty cursor fails
            // moveToFirst and then throws on the read. In both cases the catch closes the cursor
            // and returns whatever was collected, which may be an empty list.
            do {
                ItemCounter itemCounter = new ItemCounter();

                cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                // Rows with a null bucket name, or whose path lacks it, are left out of the list.
                if (bucketName == null || filePath.lastIndexOf(bucketName + "/") < 0) {
                    continue;
                }
                // The folder key is the path cut just before the last "bucket/" occurrence, plus
                // the bucket name and "/". For example "/sd/DCIM/Cam/a.mp4" with bucket "Cam"
                // gives "/sd/DCIM/Cam/".
                String folder = filePath.substring(0, filePath.lastIndexOf(bucketName + "/")) + bucketName + "/";

                // folderPaths holds the folder keys already seen, in the same order as the counters
                // in folders. Each key gets exactly one ItemCounter.
                if (!folderPaths.contains(folder)) {
                    folderPaths.add(folder);

                    itemCounter.setFolderPath(folder);
                    itemCounter.setFolderName(bucketName);
                    // The thumbnail path is overwritten for each video in the folder, so it ends
                    // as the path of the folder's last row in cursor order.
                    itemCounter.setThumbnailPath(filePath);
                    itemCounter.increment();
                    folders.add(itemCounter);
                } else {
                    // This is a linear search per row, so the grouping is quadratic in the number
                    // of folders.
                    for (int i = 0; i < folders.size(); i++) {

                        if (((ItemCounter) folders.get(i)).getFolderPath().equals(folder)) {

                            ((ItemCounter) folders.get(i)).setThumbnailPath(filePath);
                            ((ItemCounter) folders.get(i)).increment();
                        }
                    }
                }
            } while (cursor.moveToNext());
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
        Intent intent = new Intent(getActivity(), G_VideoActivity.class);
        intent.putExtra("videofolderPath", folderPath);
        intent.putExtra("videofolderName", folderName);
        startActivity(intent);
    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(LayoutIds.fragment_video_folder, viewGroup, false);
        this.emptyText = rootView.findViewById(ViewIds.empty_text);
        this.recyclerView = rootView.findViewById(ViewIds.recycler_view);
        this.progressBar = rootView.findViewById(ViewIds.progress_bar);
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flags are cleared before reloading so that the next resume does not repeat
        // the work.
        if (G_VideoDetailsActivity.videoDeleted) {
            G_VideoDetailsActivity.videoDeleted = false;
            ArrayList folders = loadVideoFolders();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            RecyclerView.Adapter folderAdapter = new FolderAdapter(folders, getActivity(),  VideoFolderFragment.this);
            recyclerView.setAdapter(folderAdapter);
            folderAdapter.notifyDataSetChanged();
        }
        if (G_VideoActivity.contentChanged) {
            // FolderListFragment.needRefresh is reset here as well, because this reload covers
            // that refresh.
            FolderListFragment.needRefresh = false;
            G_VideoActivity.contentChanged = false;
            ArrayList folders = loadVideoFolders();
            RecyclerView.Adapter folderAdapter = new FolderAdapter(folders, getActivity(),  VideoFolderFragment.this);
            recyclerView.setAdapter(folderAdapter);
            folderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null) {
            // The menu is rebuilt only while the fragment is attached, since getActivity() is null
            // otherwise.
            getActivity().invalidateOptionsMenu();
        }
    }

    public void setupRecyclerView() {
        this.itemDecoration = new GridSpacingDecoration();
        emptyText.setText("");
        // The MediaStore query runs on the calling thread, which is the main thread during
        // onCreateView.
        ArrayList folders = loadVideoFolders();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // This runs on each view creation, and it adds a new decoration each time.
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        FolderAdapter folderAdapter = new FolderAdapter(folders, getActivity(),  VideoFolderFragment.this);
        recyclerView.setAdapter(folderAdapter);

    }



}
