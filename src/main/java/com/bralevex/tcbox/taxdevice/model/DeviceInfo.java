package com.bralevex.tcbox.taxdevice.model;

/**
 * The identity a tax device answers with (SKSBBH): device number, BSP number and other text.
 */
public class DeviceInfo {
    public String sksbbh = "";
    public String bspbh = "";
    public String qtxx = "";
}
