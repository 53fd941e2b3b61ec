package com.bralevex.tcbox.taxdevice.model;

/**
 * The printer settings of the device: model, paper type, top margin (mm) and calibration.
 */
public class PrinterParams {
    public String model = "";
    public int type;
    public float topMargin;
    public int jzcs;   // 校准参数

    public PrinterParams copy() {
        PrinterParams params = new PrinterParams();
        params.model = model;
        params.type = type;
        params.topMargin = topMargin;
        params.jzcs = jzcs;
        return params;
    }
}
