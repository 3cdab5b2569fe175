// Stand-in for the card-payment SDK's card entry of a bank list (com.dallanex.creditcard.android).
package com.dallanex.creditcard.android.a;

public class BankCard {
	private final String type;
	private final String name;

	public BankCard(String type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
