// Stand-in for the card-payment SDK's payment details from the init reply (com.dallanex.creditcard.android).
package com.dallanex.creditcard.android.a;

import java.util.ArrayList;

public class PaymentInfo {
	private String retCode;
	private String retMsg;
	private String rpid;
	private String mobileId;
	private String terminalId;
	private String newestUmpVer;
	private String newestUmpSeq;
	private String newestUpopSeq;
	private String newestUpopVer;
	private String merId;
	private String orderId;
	private String amount;
	private String merName;
	private String goodsName;
	private String orderDate;
	private String cardId;
	private String binBankId;
	private String bankName;
	private String cardType;
	private ArrayList<BankGroup> bankLists;

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public void setRpid(String rpid) {
		this.rpid = rpid;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setNewestUmpVer(String newestUmpVer) {
		this.newestUmpVer = newestUmpVer;
	}

	public String getNewestUmpVer() {
		return newestUmpVer;
	}

	public void setNewestUmpSeq(String newestUmpSeq) {
		this.newestUmpSeq = newestUmpSeq;
	}

	public String getNewestUmpSeq() {
		return newestUmpSeq;
	}

	public void setNewestUpopSeq(String newestUpopSeq) {
		this.newestUpopSeq = newestUpopSeq;
	}

	public String getNewestUpopSeq() {
		return newestUpopSeq;
	}

	public void setNewestUpopVer(String newestUpopVer) {
		this.newestUpopVer = newestUpopVer;
	}

	public String getNewestUpopVer() {
		return newestUpopVer;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardId() {
		return cardId;
	}

	public void setBinBankId(String binBankId) {
		this.binBankId = binBankId;
	}

	public String getBinBankId() {
		return binBankId;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardType() {
		return cardType;
	}

	public void setBankLists(ArrayList<BankGroup> bankLists) {
		this.bankLists = bankLists;
	}

	public ArrayList<BankGroup> getBankLists() {
		return bankLists;
	}
}
