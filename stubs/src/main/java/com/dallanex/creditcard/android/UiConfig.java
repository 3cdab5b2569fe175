// Stand-in for the card-payment SDK's text size (com.dallanex.creditcard.android).
package com.dallanex.creditcard.android;

class UiConfig {
	static final float TEXT_SIZE = 16f;
}
