/*
 * Shows discovered devices in a RecyclerView, one row per DeviceInfo, and reports row taps to a
 * listener. The list and the listener are set from outside. onBindViewHolder hands each DeviceInfo
 * to DeviceViewHolder, which writes the name, state, title and id text. The holder's click handler
 * looks the device up again by its current adapter position and passes it to the listener with its
 * configured flag.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.res.R;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter {
    private List<DeviceInfo> devices;
    private OnItemClickListener itemClickListener;

    public DeviceAdapter() {
    }

    /**
     * Keeps the caller's list object itself. It must be set before the adapter is laid out,
     * because getItemCount and binding read it directly.
     */
    public void setList(List<DeviceInfo> list) {
        this.devices = list;
    }

    /**
     * A null listener is replaced by NO_IMPL, so later calls need no null check. Until this is
     * first called the field stays null and clicks are dropped.
     */
    public void setItemOnClickedListener(OnItemClickListener listener) {
        itemClickListener = listener == null ? OnItemClickListener.NO_IMPL : listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        deviceViewHolder.setDevice(devices.get(position));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Returning the position gives every row its own view type, so a recycled holder is only
     * rebound to a row at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * 设备项触发单击事件的接口
     */
    public interface OnItemClickListener {
        void onItemClicked(DeviceInfo model, int position, boolean isConfigured);

        /**
         * Listener that does nothing, used when null is passed to setItemOnClickedListener.
         */
        OnItemClickListener NO_IMPL = new OnItemClickListener() {
            @Override
            public void onItemClicked(DeviceInfo model, int position, boolean isConfigured) {

            }
        };
    }

    /**
     * 内部的ViewHolder
     */
    private class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final String configuredTitle;
        final String nonConfiguredTitle;
        TextView nameView;
        TextView stateView;
        TextView idView;
        TextView codeView;
        LinearLayout stateLayout;

        DeviceViewHolder(View itemView) {
            super(itemView);
            Resources resources = itemView.getResources();
            // The two titles are read from resources once per holder and reused on every bind.
            configuredTitle = resources.getString(R.string.config_device_title);
            nonConfiguredTitle = resources.getString(R.string.non_config_device_title);

            nameView = (TextView) itemView.findViewById(R.id.device_name);
            stateView = (TextView) itemView.findViewById(R.id.device_state);
            idView = (TextView) itemView.findViewById(R.id.device_id);
            codeView = (TextView) itemView.findViewById(R.id.tv_code);
            stateLayout = (LinearLayout) itemView.findViewById(R.id.state_layout);

            itemView.setOnClickListener(this);
        }

        /**
         * Fills the row from model, clearing the builder after the name so it can build the state
         * text. A configured local device named P1 of model M2 shows "P1 M2 (本地)" with state
         * "已配置". A configured remote device that is not bound shows "未绑定". Any unconfigured device
         * shows "未配置" with the non-configured title.
         */
        public void setDevice(final DeviceInfo model) {
            StringBuilder builder = new StringBuilder();
            if (model.isConfigured()) {
                builder.append(model.name);
                builder.append(" ");
                builder.append(model.model);
                builder.append(model.isRemoteDevice() ? "" : " (本地)");
                nameView.setText(builder.toString());
                builder.delete(0, builder.length());
                if (model.isBinding) {
                    builder.append("已配置");
                } else {
                    builder.append(model.isRemoteDevice() ? "未绑定" : "已配置");
                }
                stateView.setText(builder.toString());
                codeView.setText(configuredTitle);
                idView.setText(model.getHideId());
            } else {
                builder.append(model.name).append(" ").append(model.model);
                nameView.setText(builder.toString());
                stateView.setText("未配置");
                idView.setText(model.getHideId());
                codeView.setText(nonConfiguredTitle);
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener == null)
                return;
            // The current adapter position is used so the listener gets the device now in that
            // slot. NO_POSITION, seen while the row is being removed or re-laid out, ends the
            // click.
            int adapterPos = getAdapterPosition();
            if (adapterPos == RecyclerView.NO_POSITION) {
                return;
            }
            DeviceInfo model = devices.get(adapterPos);
            itemClickListener.onItemClicked(model, adapterPos, model.isConfigured());
        }
    }

}
