/*
 * Bottom sheet dialog that lists protocol documents, each a title and a bundled asset URL, in a
 * RecyclerView through a MultiTypeAdapter with ProtocolBinder. The dialog passes itself to the
 * binder as its FunctionHandler. When a row reports id "5", openFunction schedules a message 300
 * ms later whose handler forwards the data to the outer callback under the same id and then
 * dismisses. Callers open it with show(type), which rebuilds the list before showing.
 */
package com.calnerio.ekaikai.finance.loan.widgt;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.loan.model.ProtocolBinder;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ProtocolDialog extends Dialog implements FunctionHandler {

    private RecyclerView recyclerView;
    private ImageView closeButton;
    private TextView titleView;
    private MultiTypeAdapter adapter;
    private Items items;

    private FunctionHandler callback;
    private final int INITIAL_TYPE = 1;
    /**
     * Type codes compared in show(int): 1 selects the primary list and 2 the secondary one.
     */
    private int primaryType = 1;
    private int secondaryType = 2;
    private int selectedType = secondaryType;
    private int windowWidth;
    private String[][] protocolItems = null;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * dialog, which must have one, and messages are handled on that thread.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dropping the other pending messages with the same what means a burst of taps within
            // the delay yields only one callback and one dismiss.
            dismissHandler.removeMessages(msg.what);
            if (msg.what == 1) {
                if (callback != null) {
                    callback.openFunction("5", msg.obj);
                }
                dismiss();
            }
        }
    };

    public ProtocolDialog(@NonNull Context context, FunctionHandler callback) {
        this(context);
        this.callback = callback;
    }

    public ProtocolDialog(@NonNull Context context) {
        this(context, R.style.protocol_dialog_style);
    }

    /**
     * Every constructor ends here, so views and window are set up before the two-argument form
     * assigns the callback.
     */
    public ProtocolDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupViews();
    }

    /**
     * requestWindowFeature must come before setContentView, which would otherwise throw.
     * setupWindow also runs first, so windowWidth is known when the root view's width is set from
     * it.
     */
    private void setupViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setupWindow();

        setContentView(R.layout.layout_protocol_dialog);
        LinearLayout container = (LinearLayout) this.findViewById(R.id.root_view);
        // Root params default to match-parent width and wrap-content height when none exist, then
        // the width is forced to the screen width measured in setupWindow.
        android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) container.getLayoutParams();
        if (lp == null) {
            lp = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = windowWidth;
        container.setLayoutParams(lp);

        titleView = (TextView) findViewById(R.id.dialog_title_tv);
        closeButton = (ImageView) findViewById(R.id.dialog_close);
        recyclerView = (RecyclerView) findViewById(R.id.auth_rv);

        setupRecyclerView();
        setupCloseButton();
    }

    private void setupCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // The RecyclerView's params are replaced with LinearLayout params of full width and
        // wrap-content height.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        adapter.register(ProtocolBinder.ProtocolItem.class, new ProtocolBinder(this));
        recyclerView.setAdapter(adapter);
        items = new Items();
    }

    /**
     * Reads the default display width in pixels, stores it in windowWidth and makes the window
     * that wide, wrap-content tall and anchored to the bottom.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(outMetrics);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowWidth = outMetrics.widthPixels;
        lp.width = windowWidth;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Types 1 and 2 both produce the same single entry; any other type leaves the list empty and
     * still shows the dialog. The shared items list is cleared first so repeated calls don't stack
     * entries.
     */
    public void show(int type) {
        items.clear();
        if (type == primaryType) {
            protocolItems = new String[][]{
                    {"大数用户服务协议", "file:///android_asset/bigdata_protocol.html"}
            };
            for (int i = 0; i < protocolItems.length; i++) {
                ProtocolBinder.ProtocolItem item = new ProtocolBinder.ProtocolItem(protocolItems[i][0], protocolItems[i][1]);
                items.add(item);
            }
        } else if (type == secondaryType) {
            protocolItems = new String[][]{
                    {"大数用户服务协议", "file:///android_asset/bigdata_protocol.html"}
            };
            for (int i = 0; i < protocolItems.length; i++) {
                ProtocolBinder.ProtocolItem item = new ProtocolBinder.ProtocolItem(protocolItems[i][0], protocolItems[i][1]);
                items.add(item);
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        show();

    }

    @Override
    public boolean openFunction(String functionId, Object data) {

        // Only id "5" is acted on, by deferring it 300 ms through dismissHandler. False is
        // returned for every id, including "5".
        if (functionId.equals("5")) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = data;
            dismissHandler.sendMessageDelayed(msg, 300);
        }

        return false;
    }
}
