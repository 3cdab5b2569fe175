// Stand-in for the card-payment SDK's reply listener (com.dallanex.creditcard.android).
package com.dallanex.creditcard.android;

interface PayStateListener {
	void handleInitResponse(InitResponse response);

	void showNetworkError();
}
