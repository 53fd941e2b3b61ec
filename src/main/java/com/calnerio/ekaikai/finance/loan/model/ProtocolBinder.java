/*
 * Lists agreement entries, each a ProtocolItem that pairs a title with a file name. Binding shows
 * only the title. When the title text is tapped, the whole item, file name included, goes to the
 * FunctionHandler under the key "5".
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 展示贷款协议的item
 */

public class ProtocolBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

  /**
   * Both fields are set in the constructor; fileName is never displayed here and reaches the
   * handler only inside the item.
   */
  public static class ProtocolItem {

    public String title;

    public String fileName;

    public ProtocolItem(String title, String fileName) {
      this.title = title;
      this.fileName = fileName;
    }

  }

  private FunctionHandler navigator;

  public ProtocolBinder(FunctionHandler navigator) {
    this.navigator = navigator;
  }

  //绑定数据
  @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindViewHolder((ProtocolViewHolder) holder, (ProtocolItem) item);
  }

  //创建ViewHolder
  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull protected ProtocolViewHolder createViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_protocol, parent, false);

    return new ProtocolViewHolder(view);
  }

  protected void bindViewHolder(@NonNull ProtocolViewHolder holder, @NonNull ProtocolItem item) {
    holder.fillData(item);
  }

  class ProtocolViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;

    public ProtocolViewHolder(View itemView) {
      super(itemView);
      titleText = (TextView) itemView.findViewById(R.id.tv_title);
    }

    public void fillData(ProtocolItem item) {
      titleText.setText(item.title);
      // Only the title view is clickable, not the whole row. The anonymous listener captures this
      // bind's item and replaces the listener from any earlier bind of the same holder.
      titleText.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          navigator.openFunction("5", item);
        }
      });
    }
  }
}
