package com.valvanex.hidephotovideo.tools.Activity;

import app.base.BaseActivity;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import picker.VideoItem;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * One video folder, opened from the Videos tab with the extras "videofolderPath" (the folder's
 * path ending in "/") and "videofolderName". Its videos fill the static playlist in the order
 * shown; a tap opens G_VideoDetailsActivity with the video's index ("VD") and path ("VDA").
 */
public class G_VideoActivity extends BaseActivity {

    /**
     * The open folder's videos. G_VideoDetailsActivity, G_ExoPlayerActivity and
     * G_VideoPlayerActivity read it by index, so it is filled before any of them opens.
     */
    public static ArrayList<VideoItem> playlist = new ArrayList<>();
    /**
     * Read and reset by VideoFolderFragment, which then reloads the folder grid. This screen
     * changes no video itself (a delete is flagged by G_VideoDetailsActivity.videoDeleted), so
     * nothing here sets it.
     */
    public static boolean contentChanged = false;

    ImageView backButton;
    TextView titleText;
    LinearLayout emptyView;
    RecyclerView recyclerView;
    String folderPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, ColorRes.statusBar));
        setContentView(LayoutIds.activityVideo);

        backButton = findViewById(ViewIds.backButton);
        titleText = findViewById(ViewIds.titleText);
        emptyView = findViewById(ViewIds.emptyView);
        recyclerView = findViewById(ViewIds.recyclerView);

        // queryVideos compares each video's parent plus "/" to this value, so without the trailing
        // "/" no video matches.
        folderPath = getIntent().getStringExtra("videofolderPath");
        titleText.setText(getIntent().getStringExtra("videofolderName"));
        backButton.setOnClickListener(view -> onBackPressed());
        // Three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        loadVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A video deleted from its details screen leaves the folder; VideoFolderFragment resets
        // the flag, so it is only read here.
        if (G_VideoDetailsActivity.videoDeleted)
            loadVideos();
    }

    private void loadVideos() {
        // The static list is replaced rather than cleared, so a reference taken earlier keeps the
        // old videos.
        playlist = queryVideos(folderPath);
        emptyView.setVisibility(playlist.isEmpty() ? View.VISIBLE : View.GONE);
        // A fresh adapter reads the new static playlist.
        recyclerView.setAdapter(new VideoGridAdapter(this));
    }

    /**
     * Lists the videos that sit directly in the folder, newest first. The LIKE pattern also
     * matches sub-folders, whose videos the Videos tab counts under their own folder, so those are
     * left out.
     */
    public ArrayList<VideoItem> queryVideos(String folder) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE};
        // The LIKE pattern for "/a/b/" also matches "/a/b/sub/d.mp4". A "%" or "_" in the folder
        // path acts as a wildcard too. The exact parent check below drops both kinds of extra
        // match.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Media.DATA + " like ?", new String[]{folder + "%"},
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        // No cursor gives an empty list, so the empty view shows.
        if (cursor == null)
            return videos;
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            // For "/a/b/sub/d.mp4" the parent is "/a/b/sub", and "/a/b/sub/" is not "/a/b/", so
            // that video is skipped.
            if (path == null || !(new File(path).getParent() + "/").equals(folder))
                continue;
            VideoItem item = new VideoItem();
            item.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
            item.setPath(path);
            // The size is kept as the column's text.
            item.setSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
            videos.add(item);
        }
        cursor.close();
        return videos;
    }

    /**
     * Cells of the playlist; position i shows playlist item i.
     */
    static class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.Holder> {
        private final Context context;

        VideoGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(LayoutIds.mediaGridItem, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Reads the static playlist at bind time, so loadVideos replaces it before setting the
            // adapter.
            VideoItem item = playlist.get(position);
            Glide.with(context).load(item.getPath()).into(holder.thumb);
            holder.name.setText(item.getName());
            holder.itemView.setOnClickListener(view -> {
                int index = holder.getAdapterPosition();
                // "VD" is the video's index in playlist, which the details screen reads by index.
                context.startActivity(new Intent(context, G_VideoDetailsActivity.class)
                        .putExtra("VD", index)
                        .putExtra("VDA", playlist.get(index).getPath()));
            });
        }

        @Override
        public int getItemCount() {
            return playlist.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            ImageView thumb;
            TextView name;

            Holder(View view) {
                super(view);
                thumb = view.findViewById(ViewIds.mediaCellThumb);
                name = view.findViewById(ViewIds.mediaCellName);
            }
        }
    }
}
