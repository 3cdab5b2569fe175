package com.weldatia.sxcontentpvider;

import android.net.Uri;

/** The address of WeldatiaContentpvider's table of SDK users (weldatia_user). */
public final class WeldatiaContract {

	public static final String AUTHORITY = "com.zalronor.app.weldatia";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/weldatia_user");
}
