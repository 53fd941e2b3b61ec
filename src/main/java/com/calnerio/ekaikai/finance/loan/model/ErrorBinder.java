/*
 * Renders a single retry row for a RecyclerView built with the multitype library:
 * onCreateViewHolder inflates the error layout, and onBindViewHolder casts the item to ErrorItem
 * and wires up the row. Tapping anywhere on the row sends the ERROR_REFRESH key with a null
 * payload to the FunctionHandler given at construction, and that handler decides what a refresh
 * does.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import me.drakeet.multitype.ItemViewBinder;

public class ErrorBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

  /**
   * Carries no data. Only its type matters, for the cast in onBindViewHolder().
   */
  public static class ErrorItem {

  }

  /**
   * Public so the FunctionHandler side can match the same key when the retry tap arrives.
   */
  public static final String ERROR_REFRESH = "error_refresh";

  private FunctionHandler navigator;

  public ErrorBinder(FunctionHandler navigator) {
    this.navigator = navigator;
  }

  //绑定数据
  @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindViewHolder((ErrorViewHolder) holder, (ErrorItem) item);
  }

  //创建ViewHolder
  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull protected ErrorViewHolder createViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_net_error, parent, false);

    return new ErrorViewHolder(view);
  }

  protected void bindViewHolder(@NonNull ErrorViewHolder holder, @NonNull ErrorItem item) {
    holder.fillData();
  }

  class ErrorViewHolder extends RecyclerView.ViewHolder {

    public ErrorViewHolder(View itemView) {
      super(itemView);
    }

    public void fillData() {
      // The listener is set again on each bind and replaces any earlier one, so a tap on a
      // recycled holder calls the handler only once.
      itemView.setOnClickListener(v -> onRetryClick(v));
    }

    private void onRetryClick(View v) {
      navigator.openFunction(ERROR_REFRESH, null);
    }
  }
}
