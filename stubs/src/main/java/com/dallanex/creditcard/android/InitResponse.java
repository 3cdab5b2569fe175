// Stand-in for the card-payment SDK's init reply (com.dallanex.creditcard.android): its JSON body.
package com.dallanex.creditcard.android;

class InitResponse {
	final String body;

	InitResponse(String body) {
		this.body = body;
	}
}
