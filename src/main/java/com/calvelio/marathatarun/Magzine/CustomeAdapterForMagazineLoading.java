/*
 * Backs a list whose rows are bare ProgressBar views, one per entry; the strings in the list are
 * never displayed.
 */
package com.calvelio.marathatarun.Magzine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import java.util.ArrayList;

/**
 * Placeholder rows, one spinning progress bar per entry, shown while the magazine's pages load.
 */
public class CustomeAdapterForMagazineLoading extends BaseAdapter {

    private ArrayList<String> customList;
    private Context mContext;

    public CustomeAdapterForMagazineLoading(ArrayList<String> customList, Context mContext) {
        this.customList = customList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return customList.size();
    }

    @Override
    public Object getItem(int i) {
        return customList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is returned unchanged, because every row is the same spinner.
        return view != null ? view : new ProgressBar(mContext);
    }
}
