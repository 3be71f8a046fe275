/*
 * Binds the view model's serverList to RecyclerView rows and handles selection. Each bind reads
 * the server's config, its proxy outbound and its stored delay result. It marks the row selected
 * when the row's guid equals SELECTED_SERVER in the MAIN MMKV store. A tap goes from Row.onClick
 * to select, which writes the new guid and pushes row indices into selectedIndexLive for the
 * observer to redraw.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import app.server.ServerStorage;
import vpn.proxy.fastray.R;
import vpn.proxy.fastray.dto.ServerAffiliationInfo;
import vpn.proxy.fastray.dto.ServerConfig;
import vpn.proxy.fastray.dto.ServersCache;
import vpn.proxy.fastray.dto.V2rayConfig;
import vpn.proxy.fastray.ui.MainActivity;

/**
 * Server list rows: remarks, address:port and the last delay test; a tap selects the server.
 */
public final class ServerAdapter extends RecyclerView.Adapter {
    public final MainActivity activity;
    public boolean isRunning;

    public ServerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the view model's list, so any change to that list needs a
        // matching notify.
        return activity.getViewModel().serverList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = (Row) holder;
        ServersCache server = (ServersCache) activity.getViewModel().serverList.get(position);
        ServerConfig config = server.getConfig();
        V2rayConfig.OutboundBean outbound = config.getProxyOutbound();
        // Kept on the row so that a tap selects the position the row was last bound to.
        row.position = position;
        row.remarks.setText(config.getRemarks());
        // A server with no proxy outbound shows an empty address instead of failing.
        row.address.setText(outbound == null ? "" : outbound.getServerAddress() + ":" + outbound.getServerPort());
        ServerAffiliationInfo info = ServerStorage.decodeServerAffiliationInfo(server.getGuid());
        long delay = info == null ? 0L : info.getTestDelayMillis();
        // A delay of 0 (untested, or no stored info) shows nothing, any negative value shows "-1",
        // and otherwise 153 shows "153 ms".
        row.delay.setText(delay == 0L ? "" : delay < 0L ? "-1" : delay + " ms");
        // equals is called on the row's guid, so a null stored selection simply marks no row as
        // selected.
        row.itemView.setSelected(server.getGuid().equals(MMKV.l("MAIN").e("SELECTED_SERVER")));
    }

    /** Stores the tapped server as SELECTED_SERVER and posts the old and the new index so both rows redraw. */
    public void select(int position) {
        ArrayList list = activity.getViewModel().serverList;
        // A position outside the list changes nothing, so a tap on a stale row cannot write a bad
        // guid.
        if (position < 0 || position >= list.size()) {
            return;
        }
        MMKV main = MMKV.l("MAIN");
        // The old guid is read before it is overwritten, to find the row that loses its highlight.
        String old = main.e("SELECTED_SERVER");
        String guid = ((ServersCache) list.get(position)).getGuid();
        main.i("SELECTED_SERVER", guid);
        MutableLiveData selected = (MutableLiveData) activity.getViewModel().selectedIndexLive.getValue();
        // Posts every other index that holds the old guid, then the new index last. For example,
        // with the old server at 2 and a tap on 5, observers get 2 and then 5. When nothing was
        // selected, old is null and only the new index is posted.
        for (int i = 0; i < list.size(); i++) {
            if (i != position && ((ServersCache) list.get(i)).getGuid().equals(old)) {
                selected.setValue(i);
            }
        }
        selected.setValue(position);
    }

    /**
     * Holds the three text views and the position from its last bind, and registers itself as the
     * click listener of its own view.
     */
    public static final class Row extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ServerAdapter adapter;
        public final TextView remarks;
        public final TextView address;
        public final TextView delay;
        public int position;

        public Row(ServerAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.remarks = view.findViewById(R.id.serverRemarks);
            this.address = view.findViewById(R.id.serverAddress);
            this.delay = view.findViewById(R.id.serverDelay);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            adapter.select(position);
        }
    }
}
