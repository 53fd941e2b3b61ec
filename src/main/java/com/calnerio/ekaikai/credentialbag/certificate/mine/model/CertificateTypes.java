/*
 * Defines integer codes and display labels for certificate types, plus label-keyed sets that group
 * them by owner and by picture count. A static initializer fills the sets and the code-to-label
 * map once, when the class is first used. All of these sets and the map are public and mutable.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class CertificateTypes {
    /**
     * Codes run from 0 to 13 without gaps and serve as the keys of map.
     */
    public static final int SHENFENZHENG = 0;
    public static final int XINGSHIZHENG = 1;
    public static final int JIASHIZHENG = 2;
    public static final int SHEBAOKA = 3;
    public static final int HUZHAO = 4;
    public static final int gangaotongxingzheng = 5;
    public static final int fangchanzheng = 6;
    public static final int budongchanzheng = 7;
    public static final int YINGYEZHIZHAO = 8;
    public static final int KAIHUHANGXUKEZHENG = 9;
    public static final int SHOUKUANXINXI = 10;
    public static final int KAIPIAOZILIAO = 11;
    public static final int PERSONAL_OTHER = 12;
    public static final int COMPANY_OTHER = 13;


    public static final String STR_SHENFENZHENG = "身份证";
    public static final String STR_XINGSHIZHENG = "行驶证";
    public static final String STR_JIASHIZHENG = "驾驶证";
    public static final String STR_SHEBAOKA = "社保卡";
    public static final String STR_HUZHAO = "护照";
    public static final String str_gangaotongxingzheng = "港澳通行证";
    public static final String str_fangchanzheng = "房产证";
    public static final String str_budongchanzheng = "不动产证";
    public static final String STR_YINGYEZHIZHAO = "营业执照";
    public static final String STR_KAIHUHANGXUKEZHENG = "开户行许可证";
    public static final String STR_SHOUKUANXINXI = "收款信息";
    public static final String STR_KAIPIAOZILIAO = "开票资料";
    public static final String STR_PERSONAL_OTHER = "自定义";
    /**
     * Same text as STR_PERSONAL_OTHER, so a lookup by label cannot tell the two custom types
     * apart.
     */
    public static final String STR_COMPANY_OTHER = "自定义";


    /**
     * Holds all fourteen codes. get on any other code returns null.
     */
    public static HashMap<Integer,String> map =new HashMap<>();

    /**
     * These sets hold labels, not codes, and match entries by string equality.
     */
    public static  Set<String> CERTIFICATE_SINGLE_PICTURE = new HashSet<>();
    public static Set<String> CERTIFICATE_DOUBLE_PICTURE = new HashSet<>();

    public static  Set<String> PERSONAL_CERTIFICATE = new HashSet<>();
    public static  Set<String> COMPANY_CERTIFICATE = new HashSet<>();
    static {

        PERSONAL_CERTIFICATE.add(STR_SHENFENZHENG);
        PERSONAL_CERTIFICATE.add(STR_JIASHIZHENG);
        PERSONAL_CERTIFICATE.add(STR_XINGSHIZHENG);
        PERSONAL_CERTIFICATE.add(STR_SHEBAOKA);
        PERSONAL_CERTIFICATE.add(STR_PERSONAL_OTHER);

        COMPANY_CERTIFICATE.add(STR_YINGYEZHIZHAO);
        COMPANY_CERTIFICATE.add(STR_KAIHUHANGXUKEZHENG);
        COMPANY_CERTIFICATE.add(STR_SHOUKUANXINXI);
        COMPANY_CERTIFICATE.add(STR_KAIPIAOZILIAO);
        // This string equals STR_PERSONAL_OTHER, so PERSONAL_CERTIFICATE also contains it, and
        // each category set holds one shared custom label.
        COMPANY_CERTIFICATE.add(STR_COMPANY_OTHER);

        // HUZHAO and the three lower-case types appear in neither picture set and in neither
        // category set.
        CERTIFICATE_SINGLE_PICTURE.add(STR_SHEBAOKA);
        CERTIFICATE_SINGLE_PICTURE.add(STR_YINGYEZHIZHAO);
        CERTIFICATE_SINGLE_PICTURE.add(STR_KAIHUHANGXUKEZHENG);
        CERTIFICATE_SINGLE_PICTURE.add(STR_SHOUKUANXINXI);
        CERTIFICATE_SINGLE_PICTURE.add(STR_KAIPIAOZILIAO);
        CERTIFICATE_SINGLE_PICTURE.add(STR_PERSONAL_OTHER);

        CERTIFICATE_DOUBLE_PICTURE.add(STR_SHENFENZHENG);
        CERTIFICATE_DOUBLE_PICTURE.add(STR_JIASHIZHENG);
        CERTIFICATE_DOUBLE_PICTURE.add(STR_XINGSHIZHENG);
        // The custom label is now in both picture sets, so a check against either set returns true
        // for both custom types.
        CERTIFICATE_DOUBLE_PICTURE.add(STR_PERSONAL_OTHER);

        // Every code maps to its label. The two custom codes, 12 and 13, map to equal strings.
        map.put(SHENFENZHENG,STR_SHENFENZHENG);
        map.put(XINGSHIZHENG,STR_XINGSHIZHENG);
        map.put(JIASHIZHENG,STR_JIASHIZHENG);
        map.put(SHEBAOKA,STR_SHEBAOKA);
        map.put(HUZHAO,STR_HUZHAO);
        map.put(gangaotongxingzheng,str_gangaotongxingzheng);
        map.put(fangchanzheng, str_fangchanzheng);
        map.put(budongchanzheng, str_budongchanzheng);
        map.put(YINGYEZHIZHAO,STR_YINGYEZHIZHAO);
        map.put(KAIHUHANGXUKEZHENG,STR_KAIHUHANGXUKEZHENG);
        map.put(SHOUKUANXINXI,STR_SHOUKUANXINXI);
        map.put(KAIPIAOZILIAO,STR_KAIPIAOZILIAO);
        map.put(PERSONAL_OTHER,STR_PERSONAL_OTHER);
        map.put(COMPANY_OTHER,STR_COMPANY_OTHER);
    }
}
