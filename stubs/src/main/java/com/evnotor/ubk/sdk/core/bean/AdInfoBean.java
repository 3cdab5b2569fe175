// Stand-in for the ad SDK's ad description (com.evnotor.ubk.sdk). The ad service is not rebuilt:
// nothing here fetches ads; an ad is only what its maker hands in.
package com.evnotor.ubk.sdk.core.bean;

import java.io.Serializable;

public class AdInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int appid;
	private int ad_id;
	private int ad_type;
	private String pkg_name;
	private String ad_down_url;
	private String ad_url;
	private String callback;
	private String ad_def_down_url;
	private ShowInfoBean showInfo = new ShowInfoBean();

	public AdInfoBean(int appid, int ad_id, int ad_type, String pkg_name, String ad_down_url, String ad_url) {
		this(appid, ad_id, ad_type, pkg_name, ad_down_url, ad_url, null, null);
	}

	public AdInfoBean(int appid, int ad_id, int ad_type, String pkg_name, String ad_down_url, String ad_url,
			String callback, String ad_def_down_url) {
		this.appid = appid;
		this.ad_id = ad_id;
		this.ad_type = ad_type;
		this.pkg_name = pkg_name;
		this.ad_down_url = ad_down_url == null ? "" : ad_down_url;
		this.ad_url = ad_url;
		this.callback = callback;
		this.ad_def_down_url = ad_def_down_url == null ? "" : ad_def_down_url;
	}

	public int getAppid() {
		return appid;
	}

	public int getAd_id() {
		return ad_id;
	}

	public int getAd_type() {
		return ad_type;
	}

	public String getPkg_name() {
		return pkg_name;
	}

	public String getAd_down_url() {
		return ad_down_url;
	}

	public String getAd_def_down_url() {
		return ad_def_down_url;
	}

	public String getAd_url() {
		return ad_url;
	}

	public ShowInfoBean getShowInfo() {
		return showInfo;
	}
}
