/*
 * Mutable holder of the registration fields; RegisterUseCase copies each one into its request, and
 * every field starts empty rather than null.
 */
package com.bralevex.tcbox.flashdrawer.staff.account.model;

public class RegisterInfo {
    public String userName = "";
    public String realName = "";
    public String password = "";
    public String company = "";
    public String nsrSbh = "";
    public String contactName = "";
    public String contactPhone = "";
    public String yyZzPath = "";
    public String captcha = "";
}
