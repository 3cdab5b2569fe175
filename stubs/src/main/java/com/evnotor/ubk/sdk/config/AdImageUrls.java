// Stand-in for the ad SDK's image addresses (com.evnotor.ubk.sdk) on its server, which is not
// rebuilt.
package com.evnotor.ubk.sdk.config;

public class AdImageUrls {
	public static String bannerDefaultImageUrl = SdkConfig.baseUrl + "/ubk/img/banner_default.png";
	public static String closeIconUrl = SdkConfig.baseUrl + "/ubk/img/close.png";
	public static String screenCloseIconUrl = SdkConfig.baseUrl + "/ubk/img/screen_close.png";
	public static String screenBottomImageUrl = SdkConfig.baseUrl + "/ubk/img/screen_bottom.png";
}
