package com.zalronor.app.ui.fill;

/**
 * The WeChat Pay order fields of a WechatPayRequest reply (&lt;notify&gt; children).
 */
public final class NotifyInfo {
    public String partnerId;
    public String nonceStr;
    public String body;
    public String notifyUrl;
    public String outTradeNo;
    public String spbillCreateIp;
    public String totalFee;
    public String tradeType;
    public String timestamp;
    public String appKey;
}
