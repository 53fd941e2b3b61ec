/*
 * Key-value settings store over an AppSettingDao, with each entry addressed by name, userId and
 * savedFormat. The shorter overloads fill the missing keys with empty strings and pass through to
 * the four-argument put and get. The object helpers serialize with fastjson and store the result
 * under the class's simple name. setSettingDao must run before anything is stored or loaded, since
 * the put and get paths call settingDao directly.
 */
package com.bralevex.tcbox.flashdrawer.data.settings;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Preconditions;
import com.bralevex.tcbox.flashdrawer.data.settings.db.AppSettingDao;
import com.bralevex.tcbox.flashdrawer.data.settings.db.AppSettingsEntity;

/**
 * 配置管理
 */
public final class SettingsManager {

    private static SettingsManager instance = null;

    private AppSettingDao settingDao = null;

    private SettingsManager(){

    }

    public static SettingsManager getInstance(){

        if(instance == null){
            instance = new SettingsManager();
        }

        return instance;
    }


    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so this setter never leaves
     * the field null.
     */
    public void setSettingDao(@NonNull AppSettingDao settingDao){
        this.settingDao = Preconditions.checkNotNull(settingDao);
    }

    public boolean putValue(String name,String value){
       return putValue(name,value,"");
    }

    public boolean putValue(String name, String value,String userId){
        return putValue(name,value,userId,"");
    }

    public boolean putValue(String name,String value,String userId, String savedFormat){
        AppSettingsEntity item = new AppSettingsEntity(name,value,userId,savedFormat);
        long rid = settingDao.saveOption(item);

        // Success means the dao returned a non-zero row id; a returned 0 reports false.
        return rid != 0;
    }

    public String getValue(String name,String defValue){
        return getValue(name,defValue,"");
    }

    public String getValue(String name,String defValue,String userId){
        return getValue(name,defValue,userId,"");
    }

    public String getValue(String name,String defValue,String userId,String savedFormat){
        String value = defValue;

        // The default is used only when no entity matches all three keys; a stored empty string is
        // returned as it is.
        AppSettingsEntity item = settingDao.getOption(name,userId,savedFormat);

        if(item != null){
            value = item.value;
        }

        return value;
    }


    public boolean putObjectJson(Object value){

        return putObjectJson(value,"","");
    }

    public boolean putObjectJson(Object value,String userId){
        // The second argument lands in the savedFormat slot with an empty userId. getObject(value,
        // savedFormat) reads that same slot, so callers that pair the two stay consistent.
        return putObjectJson(value,"",userId);
    }

    public boolean putObjectJson(Object value,String userId,String savedFormat){

        if(value == null){
            return false;
        }

        String jsonText = JSON.toJSONString(value);

        String key = value.getClass().getSimpleName();

        return putValue(key,jsonText,userId,savedFormat);
    }

    public <T> T getObject(T value){

        return getObject(value,"");
    }

    /**
     * The argument is both the type witness and the fallback. It comes back unchanged when it is
     * null or the stored text is empty; otherwise a new instance is parsed into value's runtime
     * class.
     */
    public <T> T getObject(T value,String savedFormat){

        if(value == null){
            return value;
        }

        String key = value.getClass().getSimpleName();

        String jsonText = getValue(key,"","",savedFormat);
        if( jsonText.isEmpty()){
            return value;
        }

        T result = JSON.parseObject(jsonText,(Class<T>)value.getClass());

        return result;
    }

    public void setTargetApOfDevice(String ap){
        putValue("DeviceTargetAp",ap);
    }

    public String getTargetApOfDevice(){
        return getValue("DeviceTargetAp","");
    }

    public String getSpbmBbh(){
        return getValue("SpbmBbh","30.0");
    }

    public void setSpbmBbh(String bbh){
        putValue("SpbmBbh",bbh);
    }
}
