package com.bralevex.tcbox.taxation.model;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The monitoring data (监控数据) of one invoice type: the issuing deadline, the reporting window,
 * the last report, the offline limits, and whether reporting or clearing the card is possible.
 */
public class JkSj {
    public String fplxdm = "";
    public Date kpjzsj;      // 开票截止时间
    public Date bsqsrq;      // 报税起始日期
    public Date bszzrq;      // 报税终止日期
    public Date zxbsrq;      // 最新报税日期
    public String scjzrq = ""; // 上传截止日期
    public boolean canChaoBao;
    public boolean canFanXie;
    public Date dqSz;
    public int cbFxSdZt;     // 抄报反写锁定状态
    public BigDecimal dzkpxe = BigDecimal.ZERO; // 单张开票限额
    public int syrl;         // 剩余容量
    public int lxkpsc;       // 离线开票时长
    public BigDecimal lxzsljje = BigDecimal.ZERO; // 离线正数累计金额
    public String lxkzxx = "";
    public String zdyxx = "";

    public boolean isValid() {
        return !TextUtils.isEmpty(fplxdm) && kpjzsj != null;
    }

    public String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Whether the date lies in the reporting window (正期).
     */
    public boolean isZhengQi(Date date) {
        return date != null && bsqsrq != null && bszzrq != null
                && !date.before(bsqsrq) && !date.after(endOfDay(bszzrq));
    }

    /**
     * The card can be cleared (反写) in the window once this window's report was made.
     */
    public boolean canFanXie(Date date) {
        return isZhengQi(date) && zxbsrq != null && !zxbsrq.before(bsqsrq);
    }

    private static Date endOfDay(Date date) {
        return new Date(date.getTime() + 24L * 3600 * 1000 - 1);
    }
}
