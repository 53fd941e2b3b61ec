/*
 * Holds constant codes for certification status and sex, plus static lookups that turn stored
 * codes into Chinese display labels. Each lookup returns an empty string for a code it does not
 * know. Only getSexByCode checks for null. The other String lookups call equals on the argument,
 * so a null there throws NullPointerException.
 */
package com.calnerio.ekaikai.certification.constant;

public class CertificateDictionary {

    public static final String CERTIFICATE_PASS = "1";
    public static final String CERTIFICATING = "0";
    public static final String CERTIFICATE_NOT_PASS = "-1";
    public static final String CERTIFICATE_NOT_FOUND = "404";

    public static final String SEX_MALE = "1";
    public static final String SEX_FEMALE = "0";


    /**
     * The null check runs before equals. "1" gives 男, "0" gives 女, and anything else, such as "2",
     * gives "".
     */
    public static String getSexByCode(String sex){
        if(sex == null){
            return "";
        }else if(sex.equals(CertificateDictionary.SEX_MALE)){
            return "男";
        }else if(sex.equals(CertificateDictionary.SEX_FEMALE)){
            return "女";
        }

        return "";
    }

    public static String getLifeTime(String time){
        // Keys must match exactly. "2-5" gives 2 年-5 年, while "2 - 5" falls through to "".
        if(time.equals("0-2")){
            return "2 年以内";
        }else if(time.equals("2-5")){
            return "2 年-5 年";
        }else if(time.equals("5-")){
            return "5 年以上";
        }else {
            return "";
        }
    }

    /**
     * The trailing dash in "20000-" marks an open upper bound. Any other spelling returns "".
     */
    public static String getLifeFee(String fee){
        if(fee.equals("0-4999")){
            return "5000 元以内";
        }else if(fee.equals("5000-9999")){
            return "5000 元-10000 元";
        }else if(fee.equals("10000-19999")){
            return "10000 元-20000 元";
        }else if(fee.equals("20000-")){
            return "20000 元以上";
        }else {
            return "";
        }
    }

    /**
     * The checks are not in numeric order, but each code is tested once: 2 gives 个体户 and 3 gives
     * 生意人.
     */
    public static String getCareerStr(int career){
        if(career == 1){
            return "上班族";
        }else if(career == 3){
            return "生意人";
        }else if(career == 2){
            return "个体户";
        }else if(career == 4){
            return "其他";
        } else {
            return "";
        }
    }

    /**
     * Codes 0 through 8 each have a label. A value such as 9 or -1 returns "".
     */
    public static String getHouseTypeStr(int type){
        if(type == 0){
            return "无房产";
        }else if(type == 1){
            return "小产权";
        }else if(type == 2){
            return "经济适用房";
        }else if(type == 3){
            return "房改";
        }else if(type == 4){
            return "商铺";
        }else if(type == 5){
            return "厂房";
        }else if(type == 6){
            return "商住两用";
        }else if(type == 7){
            return "住宅";
        }else if(type == 8){
            return "其他";
        }else {
            return "";
        }
    }

    /**
     * Code 2 and every unknown code both return "", so only 0 and 1 produce a label.
     */
    public static String getLocalSocialStr(int isLocal){
        if(isLocal == 0){
            return "否";
        }else if(isLocal == 1){
            return "是";
        }else if(isLocal == 2){
            return "";
        }else {
            return "";
        }
    }
}
