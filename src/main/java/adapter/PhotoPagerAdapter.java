/*
 * Supplies a ViewPager with one page per list entry: instantiateItem inflates a fresh page, starts
 * a Glide load of the photo's path into it, adds it to the container and returns the page itself
 * as the key. isViewFromObject and destroyItem both depend on that key being the page view.
 */
package adapter;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import listener.FolderClickListener;

import picker.PictureItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One full-screen page per photo of the viewer's list.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<PictureItem> photos;
    private final FolderClickListener listener;

    public PhotoPagerAdapter(Context context, ArrayList<PictureItem> photos, FolderClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count is read from the list each time, but the pager still needs
        // notifyDataSetChanged after the list changes.
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(LayoutIds.photoPageLayout, container, false);
        ImageView image = page.findViewById(ViewIds.photoPageImage);
        Glide.with(context).load(photos.get(position).getPath()).into(image);
        // The adapter, not the pager, must add the page, and destroyItem removes this same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
