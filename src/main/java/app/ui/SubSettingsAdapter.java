/*
 * Lists the stored subscriptions as two-line rows, and the same object is both the adapter and the
 * item-click listener. Each entry pairs a subscription id with its item. getView shows the item,
 * and a click passes the id as the subId extra.
 */
package app.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.server.ServerStore;

import kotlin.Pair;

import vpn.proxy.fastray.dto.SubscriptionItem;
import vpn.proxy.fastray.ui.SubEditActivity;
import vpn.proxy.fastray.ui.SubSettingActivity;

/**
 * Rows of the stored subscriptions (remarks over url); a click opens SubEditActivity for that subscription.
 */
public final class SubSettingsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    public final SubSettingActivity activity;
    /**
     * Empty until refresh is called, so no rows show before then.
     */
    public List<Pair<String, SubscriptionItem>> items = new ArrayList<>();

    public SubSettingsAdapter(SubSettingActivity activity) {
        this.activity = activity;
    }

    public final void refresh() {
        // Replaces the whole list instead of editing it, then notifies so the count and rows match
        // the new entries.
        items = ServerStore.getSubscriptionItems();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row, or else inflates the platform two-line item that provides text1
        // and text2.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        SubscriptionItem item = items.get(position).getSecond();
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getRemarks());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getUrl());
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes the current items list, so it must match the list the rows
        // were drawn from.
        activity.startActivity(new Intent(activity, SubEditActivity.class).putExtra("subId", items.get(position).getFirst()));
    }
}
