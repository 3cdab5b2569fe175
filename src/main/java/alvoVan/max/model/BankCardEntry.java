package alvoVan.max.model;

import java.io.Serializable;

/**
 * One bank account that transfers go to (TransAccRequest): bank, card number and account type.
 */
public final class BankCardEntry implements Serializable {

	private final String bankName;
	private final String cardNumber;
	private final String cardType;

	public BankCardEntry(String bankName, String cardNumber, String cardType) {
		this.bankName = bankName;
		this.cardNumber = cardNumber;
		this.cardType = cardType;
	}

	public final String getBankName() {
		return bankName;
	}

	public final String getCardNumber() {
		return cardNumber;
	}

	public final String getCardType() {
		return cardType;
	}
}
