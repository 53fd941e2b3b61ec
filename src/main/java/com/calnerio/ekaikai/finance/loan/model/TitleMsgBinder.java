/*
 * Displays a TitleMsg, a pair of title and message, in two TextViews of one row. The view holder
 * finds both views once when it is created, and each bind copies the two strings into them; there
 * is no click handling.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 包含标题和消息的Binder
 */

public class TitleMsgBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

  /**
   * Has no constructor; callers fill title and msg directly, and any field left unset stays null.
   */
  public static class TitleMsg {

    public String title;

    public String msg;
  }

  //绑定数据
  @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    // The cast throws a ClassCastException if this binder is registered for an item type other
    // than TitleMsg.
    bindViewHolder((TitleMsgViewHolder) holder, (TitleMsg) item);
  }

  //创建ViewHolder
  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull protected TitleMsgViewHolder createViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_title_msg, parent, false);
    return new TitleMsgViewHolder(view);
  }

  protected void bindViewHolder(@NonNull TitleMsgViewHolder holder, @NonNull TitleMsg titleMsg) {
    holder.fillData(titleMsg);
  }

  class TitleMsgViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;

    private TextView msgText;

    public TitleMsgViewHolder(View itemView) {
      super(itemView);
      titleText = (TextView) itemView.findViewById(R.id.tv_title);
      msgText = (TextView) itemView.findViewById(R.id.tv_msg);
    }

    public void fillData(TitleMsg titleMsg) {
      titleText.setText(titleMsg.title);
      msgText.setText(titleMsg.msg);
    }
  }
}
