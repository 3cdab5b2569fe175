package com.zalronor.app.ui.fill;

/**
 * The Alipay order fields of an AlipayPayRequest reply (&lt;notify&gt; children), from which the
 * Alipay order string is built.
 */
public final class AlipayOrder {
    public String partner;
    public String sellerId;
    public String outTradeNo;
    public String subject;
    public String body;
    public String totalFee;
    public String sign;
    public String notifyUrl;
    public String service;
    public String paymentType;
    public String inputCharset;
    public String signType;
    public String alipay;
}
