/*
 * Builds the password-change request for one of three password kinds, chosen by the pwdType in
 * KeyLogParams. When no machine number is given, the host's device and disk info are checked
 * first, and any error is returned in place of XML. Otherwise the message takes the machine
 * number, the taxpayer number from the disk info, and a device number picked by password kind. It
 * also carries the old and new passwords, under an input tag with the KLBG id. Replies are parsed
 * by DefaultTaxRequest, so only the process result comes back.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

public final class KeyLogRequest extends DefaultTaxRequest {
    /**
     * 口令类别
     * 0:税控盘口令
     * 1:证书口令
     * 2:办税现场口令
     */
    public static final int PWD_SKP = 0;
    public static final int PWD_ZS = 1;
    public static final int PWD_BSP = 2;

    @Override
    public Result<String> buildRequest(TaxRequest.RequestArgs args, DeviceInfoProvider host) {
        // args must be a KeyLogParams; any other RequestArgs fails this cast.
        KeyLogParams params = (KeyLogParams) args;
        // The device check runs only when jqbh is empty; with a machine number set, disk and
        // device info are read below without it.
        if (params.jqbh.isEmpty()){
            ErrorInfo errorInfo = checkDevice(host);
            if (errorInfo.hasError() == true) {
                return new Result<>(errorInfo);
            }
        }
        TaxDiskInfo disk = host.getTaxDiskInfo();
        TaxDeviceParams info = host.getTaxDeviceInfo();
        XmlBuilder xmlBuilder = new XmlBuilder();
        // 设备机器编码
        String machine_no;
        if (!params.jqbh.isEmpty()){
            machine_no = params.jqbh;
        }else{
            machine_no = "000000000000";
        }
        // 设备编号
        String export_no = (!params.sksbbh.isEmpty() && (params.pwdType == PWD_SKP)) ? params.sksbbh
                : ((params.pwdType == PWD_SKP) ? info.sksbbh
                : info.bspbh);

        xmlBuilder.appendTag("jqbh", machine_no);
        xmlBuilder.appendTag("nsrsbh", disk.nsrSbh);
        xmlBuilder.appendTag("sbbh", export_no);
        xmlBuilder.appendTag("ykl", params.ykl);
        xmlBuilder.appendTag("xkl", params.xkl);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"KLBG\"");

        return new Result<>(xmlBuilder.toString());
    }

    public static class KeyLogParams implements TaxRequest.RequestArgs {
        public final int pwdType;   // 口令类别
        public final String ykl;      // 原口令
        public final String xkl;      // 新口令
        /**
         * jqbh and sksbbh are not final, so a caller can set them after construction to change how
         * buildRequest behaves.
         */
        public String jqbh;
        public String sksbbh;

        public KeyLogParams(int pwd_type, String oldKl, String newKl) {
            this.pwdType = pwd_type;
            this.ykl = oldKl;
            this.xkl = newKl;
            this.jqbh = "";
            this.sksbbh = "";
        }

        /**
         * The fourth argument is stored in sksbbh while jqbh stays empty, so the host device check
         * still runs and the value only matters for PWD_SKP.
         */
        public KeyLogParams(int pwd_type, String oldKl, String newKl, String machine_no) {
            this.pwdType = pwd_type;
            this.ykl = oldKl;
            this.xkl = newKl;
            this.jqbh = "";
            this.sksbbh = machine_no;
        }

    }
}
