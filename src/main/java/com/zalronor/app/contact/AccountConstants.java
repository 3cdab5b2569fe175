package com.zalronor.app.contact;

import alvoVan.max.project.im.MaxApplication;

/**
 * Values are read from app resources when the class loads, so MaxApplication must already be
 * running before first use.
 */
public final class AccountConstants {

	public static final String accountName = MaxApplication.getInstance().getString(
			2131361795);
	public static final String accountType = MaxApplication.getInstance().getString(
			2131361796);

	public static final String phoneMimeType = MaxApplication.getInstance().getString(
			2131361797);

	public static final String phoneDataType = MaxApplication.getInstance().getString(
			2131361792);

}
