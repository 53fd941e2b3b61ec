/* Stand-in for CityPickerView's CityConfig (library not served): the picker's settings, made with
 * the chained Builder the app uses. The stand-in picker has plain number wheels, so the settings
 * about wheel looks (visible rows, shadows, divider line, button text sizes) are accepted and
 * ignored. */
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType {
        PRO_CITY_DIS
    }

    private final Builder b;

    private CityConfig(Builder builder) {
        b = builder;
    }

    public String getTitle() { return b.title; }
    public int getTitleTextSize() { return b.titleTextSize; }
    public String getTitleTextColor() { return b.titleTextColor; }
    public String getTitleBackgroundColor() { return b.titleBackgroundColor; }
    public String getConfirmText() { return b.confirmText; }
    public String getConfirmTextColor() { return b.confirmTextColor; }
    public String getCancelText() { return b.cancelText; }
    public String getCancelTextColor() { return b.cancelTextColor; }
    public boolean isShowBackground() { return b.showBackground; }
    public String getDefaultProvince() { return b.province; }
    public String getDefaultCity() { return b.city; }
    public String getDefaultDistrict() { return b.district; }
    public boolean isProvinceCyclic() { return b.provinceCyclic; }
    public boolean isCityCyclic() { return b.cityCyclic; }
    public boolean isDistrictCyclic() { return b.districtCyclic; }
    public boolean isShowGAT() { return b.showGAT; }

    public static class Builder {
        private String title = "选择地区";
        private int titleTextSize = 18;
        private String titleTextColor = "#585858";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmText = "确定";
        private String confirmTextColor = "#0000FF";
        private String cancelText = "取消";
        private String cancelTextColor = "#000000";
        private boolean showBackground = true;
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private boolean showGAT;

        public Builder title(String v) { title = v; return this; }
        public Builder titleTextSize(int v) { titleTextSize = v; return this; }
        public Builder titleTextColor(String v) { titleTextColor = v; return this; }
        public Builder titleBackgroundColor(String v) { titleBackgroundColor = v; return this; }
        public Builder confirmText(String v) { confirmText = v; return this; }
        public Builder confirTextColor(String v) { confirmTextColor = v; return this; }
        public Builder confirmTextSize(int v) { return this; }
        public Builder cancelText(String v) { cancelText = v; return this; }
        public Builder cancelTextColor(String v) { cancelTextColor = v; return this; }
        public Builder cancelTextSize(int v) { return this; }
        /**
         * The wheel type is ignored, so the picker always shows province, city and district
         * wheels; in the library this setting chooses how many of these wheels appear.
         */
        public Builder setCityWheelType(WheelType v) { return this; }
        public Builder showBackground(boolean v) { showBackground = v; return this; }
        public Builder visibleItemsCount(int v) { return this; }
        public Builder province(String v) { province = v; return this; }
        public Builder city(String v) { city = v; return this; }
        public Builder district(String v) { district = v; return this; }
        public Builder provinceCyclic(boolean v) { provinceCyclic = v; return this; }
        public Builder cityCyclic(boolean v) { cityCyclic = v; return this; }
        public Builder districtCyclic(boolean v) { districtCyclic = v; return this; }
        public Builder drawShadows(boolean v) { return this; }
        public Builder setLineColor(String v) { return this; }
        public Builder setLineHeigh(int v) { return this; }
        public Builder setShowGAT(boolean v) { showGAT = v; return this; }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
