/*
 * Builds a camera screen from an inflated layout: a camera view with its mask, a flash toggle,
 * cancel and confirm buttons, a two-item mode picker and a horizontal strip of photos. Each
 * constructor runs initView, which finds the child views and then sets up the strip, the picker
 * and the listeners. Picker changes switch the mask model and start or stop scanning, while mask
 * taps, button taps and thumbnail taps go to a single CameraEventListener set by the host.
 * setDataArray chooses between showing the strip with an enabled confirm button and showing a tip
 * with a disabled one.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenia.media.R;
import com.selvenia.media.SmartCameraView;
import com.selvenia.media.adapter.RvAdapter;
import com.selvenia.media.adapter.RvItemHandler;
import com.selvenia.media.model.Photo;
import com.selvenia.media.view.widget.GraphicsMaskView;

import java.util.ArrayList;
import java.util.List;

public class FrameView extends FrameLayout implements View.OnClickListener {
    private TextView cancelView;
    private ImageView flashView;
    private SmartCameraView cameraView;
    private GraphicsMaskView maskView;
    private Button enterButton;
    private TextView tipsView;
    private RecyclerView recycler;
    private StringScrollPicker picker;

    private RvAdapter adapter;
    private List<Photo> photos;
    /**
     * Optional; every forwarding path checks it for null, so events raised before
     * setOnCameraEventLister are dropped.
     */
    private CameraEventListener listener;
    /**
     * Pixel size of R.dimen.corner_thickness, read in initRecycler and used as the left and right
     * gap around every thumbnail.
     */
    private int cornerThickness;

    public FrameView(Context context) {
        super(context);
        initView();
    }

    public FrameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        //布局文件的组装
        LayoutInflater.from(getContext()).inflate(R.layout.layout_frame_view, this);
        cancelView = findViewById(R.id.cancel_camera);
        flashView = findViewById(R.id.flash_open);
        cameraView = findViewById(R.id.camera_view);
        maskView = new GraphicsMaskView(getContext());
        // From here on the field holds the camera view's own mask, so every later mode change and
        // click listener acts on that mask.
        maskView = (GraphicsMaskView) cameraView.getMaskView();
        enterButton = findViewById(R.id.enter);
        tipsView = findViewById(R.id.tips);
        recycler = findViewById(R.id.recycler);
        picker = findViewById(R.id.picker);

        // 1: 拍照模式, 2: 扫描模式
        maskView.setMaskViewModel(2);

        // These run after every findViewById because their listeners capture maskView, cameraView
        // and the buttons.
        initRecycler();
        initPicker();
        initListeners();
    }

    private void initPicker() {
        ArrayList<String> data = new ArrayList<>();
        data.add("拍照模式");
        data.add("扫描模式");

        picker.setData(data);

        picker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView pickerView, int position) {
                Log.d("GXM", "position : " + position);
                // Picker positions are zero-based and mask models start at 1, so position 0
                // ("拍照模式") becomes model 1 and position 1 ("扫描模式") becomes model 2, matching the
                // order the strings were added.
                maskView.setMaskViewModel(position + 1);
                // Leaving scan mode stops scanning on the camera view and entering it starts
                // scanning; no other position is added to the picker.
                if (position == 0) {
                    cameraView.stopScan();
                } else if (position == 1) {
                    cameraView.startScan();
                }
            }
        });
    }

    /**
     * 实例化recycler并设置Adapter
     */
    private void initRecycler() {
        cornerThickness = getResources().getDimensionPixelSize(R.dimen.corner_thickness);
        adapter = new RvAdapter();
        adapter.setOnRvListener(new RvItemHandler() {
            @Override
            public BaseView getView(ViewGroup parent) {
                // Every row in the strip is a PreView created with the parent's context.
                return new PreView(parent.getContext());
            }

            @Override
            public void onItemClick(Object o) {
                super.onItemClick(o);
                if (listener != null) {
                    // The clicked item must be an Integer, used as the position passed to
                    // toPreView; another type throws ClassCastException and null fails on
                    // unboxing.
                    listener.toPreView((Integer) o);
                }
            }
        });

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only horizontal gaps are added; with a thickness of 8px two neighbouring
                // thumbnails end up 16px apart, since each gets 8px on both sides.
                outRect.left = cornerThickness;
                outRect.right = cornerThickness;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        maskView.setOnClickListener(new GraphicsMaskView.MaskClickListener() {
            @Override
            public void onClick(int maskModel) {
                if (listener == null) {
                    return;
                }

                // The mask reports its current model: 1 triggers onTakePhoto, 2 triggers onScan,
                // and any other value is ignored.
                switch (maskModel) {
                    case 1:
                        listener.onTakePhoto();
                        break;
                    case 2:
                        listener.onScan();
                        break;
                }
            }
        });

        flashView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    /**
     * 展示数据
     */
    public void setDataArray(List<Photo> photos) {
        // The field keeps the caller's list itself; null and an empty list both lead to showEmpty.
        this.photos = photos;
        if (photos != null && !photos.isEmpty()) {
            showPhotos();
        } else {
            showEmpty();
        }
    }

    private void showPhotos() {
        adapter.setDataArray(photos);
        recycler.setVisibility(VISIBLE);
        tipsView.setVisibility(GONE);
        // showEmpty reverses the visibility, enabled state and background set here, but leaves the
        // adapter's data as it was.
        enterButton.setEnabled(true);
        enterButton.setBackgroundResource(R.color.colorPrimary);
    }

    private void showEmpty() {
        tipsView.setVisibility(VISIBLE);
        recycler.setVisibility(GONE);
        enterButton.setEnabled(false);
        enterButton.setBackgroundResource(R.color.light_black_color);
    }

    public SmartCameraView getCameraView() {
        return cameraView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.flash_open) {
            // A current value of 1 switches to 0 with the off icon, 0 switches to 1 with the on
            // icon, and any other value is set to 1 with the on icon, so repeated taps alternate
            // between 0 and 1.
            final int flash = cameraView.getFlash();
            if (flash == 1) {
                cameraView.setFlash(0);
                flashView.setImageResource(R.drawable.ic_flash_off);
            } else if (flash == 0) {
                cameraView.setFlash(1);
                cameraView.setFlash(1);
                flashView.setImageResource(R.drawable.ic_flash_on);
            } else {
                cameraView.setFlash(1);
                flashView.setImageResource(R.drawable.ic_flash_on);
            }
        } else if (id == R.id.cancel_camera) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.enter) {
            if (listener != null) {
                listener.onEnter();
            }
        }
    }

    public void setOnCameraEventLister(CameraEventListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: toPreView receives a thumbnail position, onTakePhoto and onScan come from
     * mask taps in models 1 and 2, and onEnter and onCancel come from the confirm and cancel
     * buttons.
     */
    public interface CameraEventListener {
        void toPreView(int position);

        void onTakePhoto();

        void onScan();

        void onEnter();

        void onCancel();
    }
}
