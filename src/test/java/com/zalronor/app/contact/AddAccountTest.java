package com.zalronor.app.contact;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account added from the system's account settings: the authenticator's screen makes it and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class AddAccountTest {

	@Test
	public void theAccountMadeIsHandedBackToTheSettings() throws Exception {
		final Bundle[] result = new Bundle[1];
		AccountAuthenticatorResponse response = new AccountAuthenticatorResponse(new IAccountAuthenticatorResponse.Stub() {
			@Override
			public void onResult(Bundle value) {
				result[0] = value;
			}

			@Override
			public void onRequestContinued() {
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				result[0] = new Bundle();
			}
		});
		Bundle reply = new ContactAuthenticator(RuntimeEnvironment.getApplication())
				.addAccount(response, AccountConstants.accountType, null, null, null);
		Robolectric.buildActivity(AccountActivity.class, (Intent) reply.getParcelable(AccountManager.KEY_INTENT)).setup();
		assertEquals(AccountConstants.accountName, result[0].getString(AccountManager.KEY_ACCOUNT_NAME));
	}
}
