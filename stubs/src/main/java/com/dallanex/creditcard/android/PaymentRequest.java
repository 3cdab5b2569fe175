// Stand-in for the card-payment SDK's init request (com.dallanex.creditcard.android): its fields by name.
package com.dallanex.creditcard.android;

import java.util.LinkedHashMap;
import java.util.Map;

class PaymentRequest {
	final Map<String, String> fields = new LinkedHashMap<String, String>();

	void setMerchantType(String v) { fields.put("merchantType", v); }
	void setScreenSize(String v) { fields.put("screenSize", v); }
	void setProtocolVersion(String v) { fields.put("protocolVersion", v); }
	void setClientType(String v) { fields.put("clientType", v); }
	void setChannel(String v) { fields.put("channel", v); }
	void setDeviceId(String v) { fields.put("deviceId", v); }
	void setSubscriberId(String v) { fields.put("subscriberId", v); }
	void setExtra(String v) { fields.put("extra", v); }
	void setOrderType(String v) { fields.put("orderType", v); }
	void setModel(String v) { fields.put("model", v); }
	void setOsVersion(String v) { fields.put("osVersion", v); }
	void setTerminalId(String v) { fields.put("terminalId", v); }
	void setOrderNo(String v) { fields.put("orderNo", v); }
	void setUmpVersion(String v) { fields.put("umpVersion", v); }
	void setUpopVersion(String v) { fields.put("upopVersion", v); }
}
