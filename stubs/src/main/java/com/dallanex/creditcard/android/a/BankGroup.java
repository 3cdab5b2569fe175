// Stand-in for the card-payment SDK's bank list group (com.dallanex.creditcard.android).
package com.dallanex.creditcard.android.a;

import java.util.List;

public class BankGroup {
	private final String id;
	private final String name;
	private final List<BankCard> cards;

	public BankGroup(String id, String name, List<BankCard> cards) {
		this.id = id;
		this.name = name;
		this.cards = cards;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<BankCard> getCards() {
		return cards;
	}
}
