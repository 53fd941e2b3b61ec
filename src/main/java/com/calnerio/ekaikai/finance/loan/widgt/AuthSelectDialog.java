/*
 * A bottom-anchored dialog that lists company records with a title, a close icon and an action
 * button, and hands the user's choice to the FunctionHandler given at construction. The
 * constructor builds the whole view tree at once, in this order: window size, layout, list, click
 * handlers. Because of that, updateUi and showCompanyAuthData can be called before the dialog is
 * shown. Choices leave as type strings: the action button sends "1" or "4", a tapped row sends "2"
 * with its record, and the adapter's "2" or "3" callbacks are forwarded.
 */
package com.calnerio.ekaikai.finance.loan.widgt;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.List;

public class AuthSelectDialog extends Dialog implements FunctionHandler {

    private TextView titleView;
    private ImageView closeView;
    private ListView listView;
    private Button actionButton;
    private FrameLayout container;

    private CompanyAuthAdapter adapter;
    private List<GetCompanyInfoUseCase.ResultModel> companyInfos;

    /**
     * These values reach the listener as the strings "1" and "4". updateUi can set any other type,
     * and for those the action button sends nothing but still dismisses the dialog.
     */
    private final int firstType = 0x1;
    private final int secondType = 0x4;
    private int functionType = firstType;
    private FunctionHandler functionListener;
    private int dialogWidth = 0;
    private int selectedIndex = -1;

    /**
     * The handler must not be null, because every forwarding path calls it without a check.
     */
    public AuthSelectDialog(@NonNull Context context, FunctionHandler functionHandler) {
        this(context);
        this.functionListener = functionHandler;

    }

    private AuthSelectDialog(@NonNull Context context) {
        this(context, R.style.AuthDialogTheme);
    }

    private AuthSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        adjustWindow();


    }

    /**
     * setupWindow has to run before setContentView here. It fills dialogWidth with the screen
     * width, which is then applied to the root view, and requestWindowFeature must come before the
     * content is set or the framework throws.
     */
    private void adjustWindow() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        this.setupWindow();

        this.setContentView(R.layout.layout_auth_select_dialog);

        LinearLayout rootview = findViewById(R.id.root_view);
        // The cast assumes root_view carries FrameLayout params. If its params are missing,
        // full-width, wrap-height params are created, and their width is then overwritten.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootview.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = dialogWidth;
        rootview.setLayoutParams(params);

        titleView = this.findViewById(R.id.dialog_title_tv);
        closeView = this.findViewById(R.id.dialog_close);
        listView = this.findViewById(R.id.auth_list);
        actionButton = this.findViewById(R.id.dialog_manager_btn);
        container = this.findViewById(R.id.container);
        setupList();
        bindListeners();
    }

    private void bindListeners() {
        closeView.setOnClickListener(this::onCloseClick);
        actionButton.setOnClickListener(this::onActionClick);
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    private void onActionClick(View v) {

        if (functionType == firstType) {
            functionListener.openFunction(firstType + "", null);
        } else if (functionType == secondType) {
            functionListener.openFunction(secondType + "", null);
        }
        this.dismiss();
    }


    private void setupList() {
        listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = new CompanyAuthAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
    }

    /**
     * The row is highlighted, then the record at that position is sent as type "2". A position
     * past the stored data sends nothing, and the dialog closes in both cases.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelect(position);
        this.adapter.notifyDataSetChanged();
        if (companyInfos != null && companyInfos.size() > position) {
            functionListener.openFunction("2", companyInfos.get(position));
        }
        this.dismiss();
    }

    private void setupWindow() {

        Window dialogWindow = this.getWindow();
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        assert m != null;
        m.getDefaultDisplay().getMetrics(d);
        assert dialogWindow != null;
        // The window fills the full height and the screen width in pixels and sits at the bottom.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWidth = d.widthPixels;
        p.width = dialogWidth;
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);


    }


    /**
     * Null or empty data leaves the dialog unchanged. The first record whose company_name equals
     * the given model's becomes selected. With no match, selectedIndex keeps its previous value
     * (-1 on first use), and that value is passed to the adapter and the scroll call.
     */
    public void showCompanyAuthData(List<GetCompanyInfoUseCase.ResultModel> companyData, GetCompanyInfoUseCase.ResultModel resultModel) {
        if (companyData == null || companyData.isEmpty()) {
            return;
        }

        companyInfos = companyData;
        int dataLength = companyData.size();
        for (int index = 0; index < dataLength; index++) {
            int tmpIndex = matchIndex(companyData.get(index), resultModel, index);
            if (tmpIndex != -1) {
                selectedIndex = tmpIndex;
                break;
            }

        }

        adapter.setDataSource(companyData);
        adapter.setSelect(selectedIndex);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(selectedIndex);


        updateListHeight(dataLength);


    }

    /**
     * Four or more rows cap the container at four row heights so the list scrolls inside it, and
     * fewer rows let it wrap. Example: a 48px row height with 6 records gives a 192px container.
     */
    private void updateListHeight(int dataLenth) {

        int rowHeight = getContext().getResources().getDimensionPixelSize(R.dimen.row_height);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (dataLenth >= 4) {
            params.height = rowHeight * 4;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        container.setLayoutParams(params);
    }

    /**
     * Returns index when the names match and -1 otherwise. A null or nameless selection never
     * matches.
     */
    private int matchIndex(GetCompanyInfoUseCase.ResultModel model, GetCompanyInfoUseCase.ResultModel resultModel, int index) {
        if (resultModel == null || TextUtils.isEmpty(resultModel.company_name)) {
            return -1;
        }
        return resultModel.company_name.equals(model.company_name) ? index : -1;
    }

    /**
     * Sets which type the action button sends. It touches views, which exist from construction
     * onward.
     */
    public void updateUi(String title, String userButton, int type) {
        this.functionType = type;
        titleView.setText(title);
        actionButton.setText(userButton);
    }

    /**
     * Callbacks from the adapter arrive here, since the adapter was given this dialog. Any type
     * other than "2" or "3" is ignored, and the result is false in every case.
     */
    @Override
    public boolean openFunction(String type, Object data) {
        if (type.equals("2")) {
            functionListener.openFunction(2 + "", data);
            this.dismiss();
        } else if (type.equals("3")) {
            functionListener.openFunction(3 + "", data);
            this.dismiss();
        }
        return false;
    }
}
