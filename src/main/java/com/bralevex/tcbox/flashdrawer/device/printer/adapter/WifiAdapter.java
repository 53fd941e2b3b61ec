/*
 * Lists scanned Wi-Fi access points in a RecyclerView, showing each SSID with a signal-strength
 * icon, and passes taps to a listener. Binding copies the row's ApInfo and position into the
 * WifiViewHolder. The holder's click handler reports exactly those stored values.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;

import java.util.List;

public class WifiAdapter extends RecyclerView.Adapter {
    private List<ApInfo> wifiList;
    private OnWifiClickListener itemClickListener;

    public WifiAdapter() {
    }

    public void setItemList(List<ApInfo> list) {
        this.wifiList = list;
    }

    public void setItemOnClickedListener(OnWifiClickListener listener) {
        // Null becomes NO_IMPL. Until this is first called the field is null and clicks are
        // ignored.
        itemClickListener = listener == null ? OnWifiClickListener.NO_IMPL: listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WifiViewHolder wifiViewHolder = (WifiViewHolder) holder;
        wifiViewHolder.nameView.setText(wifiList.get(position).ssid);
        // Position and ApInfo are stored in the holder because onClick reports these bound values
        // rather than looking them up again.
        wifiViewHolder.position = position;
        wifiViewHolder.apInfo = wifiList.get(position);


        // Levels from 0 down to -50 pick icon 03. Below -50 down to -70, and below -70 down to
        // -80, both pick 02. Below -80 down to -100 picks 01. Anything else, such as a positive
        // value or the ApInfo default of -120, picks 00. For -65 the second branch matches.
        int signalLevel = wifiList.get(position).signalLevel;
        if (signalLevel <= 0 &&  signalLevel >= -50) {
            wifiViewHolder.levelView.setImageResource(R.drawable.ic_singal_wifi_03);
        }else if (signalLevel < -50 &&  signalLevel >= -70) {
            wifiViewHolder.levelView.setImageResource(R.drawable.ic_singal_wifi_02);
        }else if (signalLevel < -70 &&  signalLevel >= -80) {
            wifiViewHolder.levelView.setImageResource(R.drawable.ic_singal_wifi_02);
        }else if (signalLevel < -80 &&  signalLevel >= -100) {
            wifiViewHolder.levelView.setImageResource(R.drawable.ic_singal_wifi_01);
        }else {
            wifiViewHolder.levelView.setImageResource(R.drawable.ic_singal_wifi_00);
        }
    }

    @Override
    public int getItemCount() {
        return wifiList.size();
    }

    /**
     * Each position is its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * WiFi项触发单击事件的接口
     */
    public interface OnWifiClickListener {
        void onItemClicked(ApInfo model, int position);

        OnWifiClickListener NO_IMPL = new OnWifiClickListener() {
            @Override
            public void onItemClicked(ApInfo model, int position) {

            }
        };
    }

    /**
     * 内部的WifiViewHolder
     */
    public class WifiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        ImageView levelView;
        int position;
        ApInfo apInfo;

        public WifiViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.wifi_name);
            levelView = (ImageView) itemView.findViewById(R.id.wifi_level);
            itemView.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(apInfo, position);
            }
        }
    }

}
