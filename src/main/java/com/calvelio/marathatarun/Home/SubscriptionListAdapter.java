/*
 * Backs a ListView of plain strings. Each row is the platform simple_list_item_1 with its text1
 * set to the entry at that position.
 */
package com.calvelio.marathatarun.Home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the subscription texts, one row each. Callers measure row 0 even when the list is empty,
 * so that row is then shown blank.
 */
public class SubscriptionListAdapter extends BaseAdapter {

    private ArrayList<String> subscriptionList;
    private Context mContext;

    public SubscriptionListAdapter(ArrayList<String> subscriptionList, Context mContext) {
        this.subscriptionList = subscriptionList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return subscriptionList.size();
    }

    @Override
    public Object getItem(int i) {
        return subscriptionList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; only its text is reset below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(i < subscriptionList.size() ? subscriptionList.get(i) : "");
        return view;
    }
}
