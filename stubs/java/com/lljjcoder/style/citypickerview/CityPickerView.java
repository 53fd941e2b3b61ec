/* Stand-in for CityPickerView 4.x (library not served): shows a dialog with three number wheels
 * (province, city, district) over a small in-code table, preselects the configured defaults, and
 * reports the picked beans (or a cancel) to the listener. */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    /** Each row: province, then "city:district,district,..." entries. */
    private static final String[][] TABLE = {
            {"北京市", "北京市:东城区,西城区,朝阳区,海淀区"},
            {"天津市", "天津市:和平区,河西区,南开区"},
            {"上海市", "上海市:黄浦区,徐汇区,浦东新区"},
            {"重庆市", "重庆市:渝中区,江北区,南岸区"},
            {"广东省", "广州市:越秀区,天河区,海珠区", "深圳市:南山区,福田区,罗湖区,宝安区", "珠海市:香洲区,斗门区"},
            {"浙江省", "杭州市:上城区,西湖区,滨江区", "宁波市:海曙区,鄞州区"},
            {"江苏省", "南京市:玄武区,秦淮区,鼓楼区", "苏州市:姑苏区,吴中区"},
            {"四川省", "成都市:锦江区,武侯区,青羊区"},
            {"湖北省", "武汉市:江岸区,武昌区,洪山区"},
    };
    private static final String[][] TABLE_GAT = {
            {"香港特别行政区", "香港岛:中西区,湾仔区,东区"},
            {"澳门特别行政区", "澳门半岛:花地玛堂区,大堂区"},
            {"台湾省", "台北市:中正区,大安区,信义区"},
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("CityPickerView: call init(Context) first");
        }
        // Only the few regions in TABLE (plus TABLE_GAT when setShowGAT is on) are offered,
        // whereas the library loads the full list of provinces, cities and districts from its
        // bundled data.
        final List<String[]> rows = new ArrayList<>();
        for (String[] row : TABLE) rows.add(row);
        if (config.isShowGAT()) {
            for (String[] row : TABLE_GAT) rows.add(row);
        }

        final NumberPicker provinces = new NumberPicker(context);
        final NumberPicker cities = new NumberPicker(context);
        final NumberPicker districts = new NumberPicker(context);
        String[] provinceNames = new String[rows.size()];
        for (int i = 0; i < provinceNames.length; i++) provinceNames[i] = rows.get(i)[0];
        int p = indexOf(provinceNames, config.getDefaultProvince());
        fill(provinces, provinceNames, p, config.isProvinceCyclic());
        String[] cityNames = cityNames(rows.get(p));
        int c = indexOf(cityNames, config.getDefaultCity());
        fill(cities, cityNames, c, config.isCityCyclic());
        String[] districtNames = districtNames(rows.get(p), c);
        fill(districts, districtNames, indexOf(districtNames, config.getDefaultDistrict()), config.isDistrictCyclic());

        provinces.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(cities, cityNames(rows.get(newVal)), 0, config.isCityCyclic());
            fill(districts, districtNames(rows.get(newVal), 0), 0, config.isDistrictCyclic());
        });
        cities.setOnValueChangedListener((picker, oldVal, newVal) ->
                fill(districts, districtNames(rows.get(provinces.getValue()), newVal), 0, config.isDistrictCyclic()));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(provinces, lp);
        wheels.addView(cities, new LinearLayout.LayoutParams(lp));
        wheels.addView(districts, new LinearLayout.LayoutParams(lp));

        TextView title = new TextView(context);
        title.setText(config.getTitle());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleTextSize());
        title.setTextColor(parseColor(config.getTitleTextColor(), Color.DKGRAY));
        title.setBackgroundColor(parseColor(config.getTitleBackgroundColor(), Color.LTGRAY));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);

        // The picker is a centered AlertDialog with platform NumberPicker wheels, whereas the
        // library shows its own wheel views in a popup at the bottom of the screen.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setPositiveButton(config.getConfirmText(), (d, which) -> {
                    String[] row = rows.get(provinces.getValue());
                    int cityIndex = cities.getValue();
                    String[] ds = districtNames(row, cityIndex);
                    if (listener != null) {
                        listener.onSelected(new ProvinceBean(row[0]),
                                new CityBean(cityNames(row)[cityIndex]),
                                new DistrictBean(ds[districts.getValue()]));
                    }
                })
                .setNegativeButton(config.getCancelText(), (d, which) -> d.cancel())
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        if (!config.isShowBackground() && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0f);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(parseColor(config.getConfirmTextColor(), Color.BLUE));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(parseColor(config.getCancelTextColor(), Color.BLACK));
    }

    private static String[] cityNames(String[] provinceRow) {
        String[] names = new String[provinceRow.length - 1];
        for (int i = 1; i < provinceRow.length; i++) {
            names[i - 1] = provinceRow[i].substring(0, provinceRow[i].indexOf(':'));
        }
        return names;
    }

    private static String[] districtNames(String[] provinceRow, int cityIndex) {
        String entry = provinceRow[cityIndex + 1];
        return entry.substring(entry.indexOf(':') + 1).split(",");
    }

    /** Index of the entry matching the name, also when one side lacks the 省/市/区 suffix; else 0. */
    private static int indexOf(String[] names, String wanted) {
        if (TextUtils.isEmpty(wanted)) {
            return 0;
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(wanted) || names[i].startsWith(wanted) || wanted.startsWith(names[i])) {
                return i;
            }
        }
        return 0;
    }

    private static void fill(NumberPicker picker, String[] values, int selected, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(selected);
        picker.setWrapSelectorWheel(cyclic);
    }

    private static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
