package zalronor.max.request.model;

/**
 * The account's daily sign-in, as the login reply gives it: whether it has signed in today
 * (signstatus) and on how many days in a row (signdays).
 */
public class UserInfo {

	private String signInStatus = "0";
	public int signInDays;

	public String getSignInStatus() {
		return signInStatus;
	}

	public void setSignInStatus(String signInStatus) {
		this.signInStatus = signInStatus;
	}
}
