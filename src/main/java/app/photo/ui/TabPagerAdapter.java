/*
 * Draws one numbered tab per page of the given ViewPager and highlights the tab at
 * currentPosition. A tap only turns the pager. The highlight moves when setCurrentPosition is
 * called, which rebinds every tab. The tab count is read from the pager's own adapter each time.
 */
package app.photo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * The tabs of a ViewPager, numbered from 1: one tab per page; the current one is highlighted and
 * a tap turns to its page.
 */
public class TabPagerAdapter extends RecyclerView.Adapter<TabPagerAdapter.TabHolder> {
    class TabHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TabHolder(View view) {
            super(view);
            text = view.findViewById(ViewIds.tabText);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns the pager only. This adapter changes currentPosition solely through
                    // setCurrentPosition.
                    viewPager.setCurrentItem(getBindingAdapterPosition());
                }
            });
        }
    }

    private final ViewPager viewPager;
    private final Context context;
    /**
     * Defaults to 0, so the first tab is highlighted until a position is set.
     */
    private int currentPosition;

    public TabPagerAdapter(ViewPager viewPager, Context context) {
        this.viewPager = viewPager;
        this.context = context;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        // Redraws all tabs, so both the old tab and the new one update.
        notifyDataSetChanged();
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemTab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        boolean selected = position == currentPosition;
        // Labels count from 1. For example, page index 0 is shown as "1" and index 2 as "3".
        holder.text.setText(String.valueOf(position + 1));
        holder.text.setTextColor(context.getColor(selected ? ColorRes.tabTextSelected : ColorRes.tabTextNormal));
        // A background of 0 clears the highlight on recycled tabs that are not selected.
        holder.text.setBackgroundResource(selected ? DrawableRes.tabSelectedBackground : 0);
    }

    @Override
    public int getItemCount() {
        // A pager with no adapter shows no tabs. Otherwise there is one tab per page the pager's
        // adapter reports.
        return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }
}
