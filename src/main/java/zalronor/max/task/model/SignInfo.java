package zalronor.max.task.model;

import zalronor.max.request.model.UserInfo;

/**
 * The daily sign-in as the sign-in screen shows it: the days signed in a row, and whether today is
 * one of them. It starts from the login reply and follows each sign-in.
 */
public class SignInfo {

	public String days;
	private boolean signedToday;

	public SignInfo(UserInfo info) {
		days = String.valueOf(info.signInDays);
		signedToday = "1".equals(info.getSignInStatus());
	}

	public boolean isSignedToday() {
		return signedToday;
	}

	/** A sign-in the server took: today is signed, and the days in a row are what it counts. */
	public void signed(String days) {
		this.days = days;
		signedToday = true;
	}
}
