/*
 * Holds the configuration read from a tax device: disk card info, device parameters, server
 * parameters, enterprise info and the invoice type code, each with a getter and a setter. The
 * LOAD_ constants number the loading steps: LOAD_START is 0, codes 1 to 6 follow, and LOAD_DONE is
 * 100. Both LoadListener callbacks take an int step and return a boolean. TaxDeviceHost passes one
 * config to its SettingsLoader.
 */
package com.bralevex.tcbox.taxdevice.host;

import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.model.TaxServerParams;

/**
 * <p/>
 * Title: 存储设备相关的配置<br/>
 * Description: 所有的关于硬盘、企业信息配置写到这个类中<br/>
 */

public interface TaxDeviceConfig {

    //没有发票的错误码
    public static final int ERR_NO_INVOICE = 0x00f70001;

    /** 开始读配置 */
    public static final int LOAD_START = 0;
    /** 硬盘信息 */
    public static final int LOAD_DISK_INFO = 0x01;
    /** 设备状态 */
    public static final int LOAD_SBZCZT = 0x02;
    /** 税率等 */
    public static final int LOAD_TAX_RATES = 0x03;
    /** 接口参数 */
    public static final int LOAD_JKSJ = 0x04;
    /** 发票类型 */
    public static final int LOAD_FPDM = 0x05;
    /**企业信息**/
    public static final int LOAD_ENT_INFO = 0x06;
    /** 加载结束 */
    public static final int LOAD_DONE = 100;

    /**
     * Fallback used by TaxDeviceHost when it is built with a null config. Every getter returns a
     * new default object, or an empty code string, on each call, and every setter discards its
     * argument, so a value set here never reads back.
     */
    public static final TaxDeviceConfig EMPTY = new TaxDeviceConfig() {

        @Override
        public TaxDiskInfo getTaxDiskInfo() {
            return new TaxDiskInfo();
        }

        @Override
        public TaxDeviceParams getTaxDeviceParams() {
            return new TaxDeviceParams();
        }

        @Override
        public TaxServerParams getTaxServerParams() {
            return new TaxServerParams();
        }

        @Override
        public EnterpriseInfo getEnterpriseInfo() {
            return new EnterpriseInfo();
        }

        @Override
        public String getFpLxDm() {
            return "";
        }

        @Override
        public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {

        }

        @Override
        public void setFpLxDm(String fpLxDm) {

        }

        @Override
        public void setTaxDeviceParams(TaxDeviceParams params) {

        }

        @Override
        public void setTaxDiskInfo(TaxDiskInfo diskInfo) {

        }

        @Override
        public void setTaxServerParams(TaxServerParams serverParams) {

        }
    };


    //获取IC卡中的信息
    TaxDiskInfo getTaxDiskInfo();

    void setTaxDiskInfo(TaxDiskInfo diskInfo);

    //获取税控设备参数
    TaxDeviceParams getTaxDeviceParams();

    void setTaxDeviceParams(TaxDeviceParams params);

    //获取服务器接口及公钥信息
    TaxServerParams getTaxServerParams();

    void setTaxServerParams(TaxServerParams taxServerParams);

    //获取企业信息
    EnterpriseInfo getEnterpriseInfo();

    void setEnterpriseInfo(EnterpriseInfo enterpriseInfo);

    //获取发票类型代码
    String getFpLxDm();

    void setFpLxDm(String value);


    /**
     * TaxDevice.loadSettings and updateFpLxInfo take this listener, and TaxDeviceHost forwards it
     * unchanged to its SettingsLoader; EMPTY returns false from both callbacks.
     */
    public interface LoadListener {

        LoadListener EMPTY = new LoadListener() {
            @Override
            public boolean onLoadStart(int step) {
                return false;
            }

            @Override
            public boolean onLoadEnd(int step) {
                return false;
            }
        };

        boolean onLoadStart(int step);

        boolean onLoadEnd(int step);
    }
}
