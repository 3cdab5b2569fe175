/*
 * Account name and type, the data row mime type and the phone data type, each read once from
 * string resources through the application instance when the class loads; the data type reuses the
 * app name string.
 */
package com.zalronor.app.contact;

import com.zalronor.app.R;

import alvoVan.max.project.im.MaxApplication;

public final class AccountConstants {

	public static final String accountName = MaxApplication.getInstance().getString(
			R.string.accountName);
	public static final String accountType = MaxApplication.getInstance().getString(
			R.string.accountType);

	public static final String phoneMimeType = MaxApplication.getInstance().getString(
			R.string.mimeType);

	public static final String phoneDataType = MaxApplication.getInstance().getString(
			R.string.app_name);

}
