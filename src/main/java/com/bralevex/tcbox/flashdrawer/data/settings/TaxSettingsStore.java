/*
 * Keeps per-user tax device configuration in memory and mirrors it to SettingsManager as JSON. Two
 * objects are held: a DeviceParamsBundle with device, server and enterprise parameters plus a type
 * code, and a separate TaxDiskInfo, each stored under its own class name. setUserId reloads both
 * for that user. Every other setter changes the in-memory copy and then rewrites the whole object
 * to storage. Getters return the live objects, so edits made through them are persisted only when
 * a later setter or reset calls save.
 */
package com.bralevex.tcbox.flashdrawer.data.settings;

import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.invoice.model.Operator;
import com.bralevex.tcbox.taxdevice.host.TaxDeviceConfig;
import com.bralevex.tcbox.taxdevice.model.DeviceParamsBundle;
import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.model.TaxServerParams;

import java.util.List;

/**
 * 税盘配置信息
 */

public class TaxSettingsStore implements TaxDeviceConfig {

    private static TaxSettingsStore instance = null;

    private String userId = "";

    private DeviceParamsBundle taxConfig = new DeviceParamsBundle();
    private TaxDiskInfo diskInfo = new TaxDiskInfo();


    private TaxSettingsStore(){
        taxConfig = createDefaultConfig();
    }

    public static TaxSettingsStore getInstance(){
        if(instance == null){
            instance = new TaxSettingsStore();
        }

        return instance;
    }

    private SettingsManager settings(){
        return SettingsManager.getInstance();
    }

    /**
     * Null becomes "". Each load falls back to the passed default, a fresh default bundle or an
     * empty TaxDiskInfo, when no JSON is stored for this user.
     */
    public void setUserId(String userId){
        this.userId = userId==null?"":userId;
        taxConfig = settings().getObject(createDefaultConfig(),this.userId);
        diskInfo = settings().getObject(new TaxDiskInfo(),this.userId);
    }

    /**
     * The user id goes in as the second argument, which SettingsManager stores as savedFormat;
     * this matches the getObject calls in setUserId.
     */
    private void save(){
        settings().putObjectJson(taxConfig,this.userId);
    }

    @Override
    public TaxDeviceParams getTaxDeviceParams() {
        return taxConfig.taxDiskParams;
    }

    @Override
    public void setTaxDeviceParams(TaxDeviceParams taxDeviceParams) {
        taxConfig.taxDiskParams.replace(taxDeviceParams);
        save();
    }

    @Override
    public void setTaxServerParams(TaxServerParams taxServerParams) {
        taxConfig.taxServerParams.replace(taxServerParams);
        save();
    }

    @Override
    public TaxServerParams getTaxServerParams() {
        return taxConfig.taxServerParams;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo){
        taxConfig.deviceInfo.replace(deviceInfo);
        save();
    }

    public DeviceInfo getDeviceInfo(){
        return taxConfig.deviceInfo;
    }

    @Override
    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        taxConfig.enterpriseInfo.replace(enterpriseInfo);
        save();
    }

    @Override
    public EnterpriseInfo getEnterpriseInfo() {
        return taxConfig.enterpriseInfo;
    }

    @Override
    public void setFpLxDm(String fplxdm) {
        taxConfig.dqFpLxDm = fplxdm;
        save();
    }

    @Override
    public String getFpLxDm() {
        return taxConfig.dqFpLxDm;
    }

    @Override
    public void setTaxDiskInfo(TaxDiskInfo diskInfo) {
        this.diskInfo = diskInfo;
        settings().putObjectJson(diskInfo,this.userId);
    }

    @Override
    public TaxDiskInfo getTaxDiskInfo() {
        return this.diskInfo;
    }


    /**
     * Keeps the current code if the list contains it; otherwise switches to the list's first
     * entry, but only when a code is already set. Example: current 007 with list [004, 026]
     * becomes 004, while an empty current code stays empty.
     */
    public void checkFplxdm(List<String> lxdmList){

        if(lxdmList == null || lxdmList.isEmpty()){
            return;
        }

        String fplx = getFpLxDm();

        if(lxdmList.contains(fplx)){
            return;
        }

        if(!fplx.isEmpty()){
            setFpLxDm(lxdmList.get(0));
        }

    }

    /**
     * Resets both the bundle and the disk info to defaults under the current user id and persists
     * each of them.
     */
    public void resetSettings(){
        taxConfig = createDefaultConfig();
        save();

        setTaxDiskInfo(new TaxDiskInfo());

    }

    private DeviceParamsBundle createDefaultConfig(){
        DeviceParamsBundle config = new DeviceParamsBundle();
        config.enterpriseInfo.drawer = new Operator("管理员","管理员","管理员");

        return config;
    }
}
