/*
 * Shows an ad banner image with a close button and, for requests of type 2, a bottom image beneath
 * the banner. All three are placed by RelativeLayout rules keyed on fixed view ids. A caller sets
 * the image loader, ad info, ad request and optional size, then calls refresh, which sizes and
 * attaches the children and starts the banner download. When that download finishes, onResponse
 * loads the close and bottom artwork and makes the layout visible; a failed download goes to the
 * AdBannerLayoutListener instead. Clicks on any child are forwarded to the listener given to
 * setListener.
 */
package com.evnotor.ubk.sdk.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnotor.ubk.sdk.config.AdImageUrls;
import com.evnotor.ubk.sdk.util.Logger;
import com.evnotor.ubk.sdk.util.MacAddressProvider;
import com.evnotor.ubk.sdk.base.net.ubk.UbkError;
import com.evnotor.ubk.sdk.base.net.ubk.toolbox.ImageLoader;
import com.evnotor.ubk.sdk.base.net.ubk.toolbox.NetworkImageView;
import com.evnotor.ubk.sdk.core.bean.AdInfoBean;
import com.evnotor.ubk.sdk.ui.component.api.AdRequest;

public class AdBannerLayout extends RelativeLayout implements
		NetworkImageView.ImageDownFinishListener, View.OnClickListener {
	/** Told whether the banner's image loaded. */
	public interface AdBannerLayoutListener {
		void callBack(Boolean isSuccess);
	}

	private Context mContext = null;

	private CornerRadiusImageView mBanner = null;
	private CornerRadiusImageView mCloseBtn = null;
	private CornerRadiusImageView mBottom = null;

	private AdInfoBean mAdInfo = null;
	private AdRequest mAdReq = null;
	private ImageLoader mImageLoader = null;

	private OnClickListener mListener = null;
	private AdBannerLayoutListener mAdBannerListener;

	private int mImgWidth, mImgHeight;

	/**
	 * RelativeLayout rules place the close button and bottom image against BannerId, and click
	 * handlers tell the children apart by these ids.
	 */
	public static final int BannerId = 10;
	public static final int CloseId = 11;
	public static final int DownId = 12;

	public AdBannerLayout(Context context) {
		super(context);
		init(context);
	}

	public AdBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdBannerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Only the banner and close button are created here; the bottom image is created in refresh,
	 * and only for type 2 requests.
	 */
	private void init(Context context) {
		mContext = context;

		mBanner = new CornerRadiusImageView(mContext);
		mCloseBtn = new CornerRadiusImageView(mContext);
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	public void hidden() {
		this.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {

			mListener.onClick(v);
		}
	}

	@Override
	public void onErrorResponse(UbkError error) {
		Logger.d("AdBannerLayout", "AdBannerLayout --> load image fail");
		if (mAdBannerListener != null) {
			mAdBannerListener.callBack(false);
		}
	}

	@Override
	public void onResponse(Boolean isChanged) {

		// A type 2 request gets the screen close icon, scaled to fill, with a rounded top-right
		// corner, plus the bottom image; any other type, or no request, gets the plain close icon.
		if (isChanged == true) {
			if (mAdReq == null || mAdReq.getType() != 2) {
				mCloseBtn.setImageUrl(AdImageUrls.closeIconUrl, mImageLoader);
			} else {
				mCloseBtn.setImageUrl(AdImageUrls.screenCloseIconUrl, mImageLoader);
				mCloseBtn.setScaleType(ImageView.ScaleType.FIT_XY);
				mCloseBtn.setRadiusTopRight(8f);

				mBottom.setImageUrl(AdImageUrls.screenBottomImageUrl, mImageLoader);
			}
		}

		show();
	}

	/**
	 * refresh must run again to rebuild the children after this.
	 */
	public void recyle() {
		hidden();
		this.removeAllViews();
	}

	/**
	 * Must follow setAdInfoBean because it reads the ad URL, and the Context must be an Activity
	 * because it is cast to read the screen size. The value -2 is RelativeLayout's WRAP_CONTENT.
	 */
	public void refresh() {

		int tempHeight = -2;

		int tempX = -2;
		int tempY = -2;

		int screenWidth = MacAddressProvider.getScreenWidth((Activity) mContext);
		int screenHeight = MacAddressProvider.getScreenHeight((Activity) mContext);

		float scaleWidth = 1.0f, scaleHeight = 1.0f;

		// scale factors relative to a 720x1280 reference screen
		scaleWidth = (float) screenWidth / 720.0f;
		scaleHeight = (float) screenHeight / 1280.0f;

		// On a 1080x1920 screen both scales are 1.5, so the banner is 960x1020 and the bottom
		// image is 960x198.
		if (mAdReq != null && mAdReq.getType() == 2) {
			tempX = (int) (640 * scaleWidth);
			tempY = (int) (680 * scaleHeight);
			tempHeight = (int) (132 * scaleHeight);

			mBanner.setRadiusTopLeft(8 * scaleWidth);
			mBanner.setRadiusTopRight(8 * scaleWidth);

			mBottom = new CornerRadiusImageView(mContext);
			mBottom.setId(DownId);
			RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(
					tempX, tempHeight);
			lp_bottom.addRule(RelativeLayout.BELOW, BannerId);
			lp_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL, BannerId);
			mBottom.setLayoutParams(lp_bottom);
			mBottom.setMetric(tempX, tempHeight);
			mBottom.setRadiusBottomLeft(8 * scaleWidth);
			mBottom.setRadiusBottomRight(8 * scaleWidth);
			mBottom.setScaleType(ImageView.ScaleType.FIT_XY);
			mBottom.setOnClickListener(this);
		} else {
			// A size of 0 from setLayoutParams means WRAP_CONTENT; any other value, such as
			// MATCH_PARENT (-1), is used as given.
			tempX = mImgWidth == 0 ? -2 : mImgWidth;
			tempY = mImgHeight == 0 ? -2 : mImgHeight;
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tempX,
				tempY);
		if (mAdReq != null && mAdReq.getType() == 2) {
			// 812 is the banner's 680 plus the bottom image's 132, so this margin centres the pair
			// vertically. On a 1920-pixel-high screen: (1920 - 1218) / 2 = 351.
			lp.topMargin = (MacAddressProvider
					.getScreenHeight((Activity) this.mContext) - (int) (812 * scaleHeight)) / 2;
		}
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mBanner.setMetric(tempX, tempY);
		mBanner.setLayoutParams(lp);
		mBanner.setOnClickListener(this);
		mBanner.setId(BannerId);
		mBanner.setScaleType(ImageView.ScaleType.FIT_XY);
		mBanner.setmImageDownFinish(this);
		mBanner.setImageUrl(AdImageUrls.bannerDefaultImageUrl, mImageLoader);
		mBanner.setImageUrl(mAdInfo.getAd_url(), mImageLoader);

		// The close button is 36 dp square and pinned to the banner's top-right corner.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				MacAddressProvider.dipToPx(this.mContext, 36),
				MacAddressProvider.dipToPx(this.mContext, 36));
		lp2.addRule(RelativeLayout.ALIGN_RIGHT, BannerId);
		lp2.addRule(RelativeLayout.ALIGN_TOP, BannerId);
		mCloseBtn.setLayoutParams(lp2);

		mCloseBtn.setMetric(
				MacAddressProvider.dipToPx(this.mContext, (int) (36 * scaleWidth)),
				MacAddressProvider.dipToPx(this.mContext, (int) (36 * scaleHeight)));
		mCloseBtn.setOnClickListener(this);
		mCloseBtn.setId(CloseId);

		// Clears the children of any earlier refresh so the same views can be added again, because
		// a view cannot be added while it still has a parent.
		this.removeAllViews();

		this.addView(mBanner);
		this.addView(mCloseBtn);
		if (mAdReq != null && mAdReq.getType() == 2) {

			this.addView(mBottom);
		}
	}

	public void setAdInfoBean(AdInfoBean adInfo) {
		mAdInfo = adInfo;
	}

	public void setAdRequest(AdRequest adReq) {
		mAdReq = adReq;
	}

	public void setImageLoader(ImageLoader loader) {
		mImageLoader = loader;
	}

	public void setLayoutParams(int w, int h) {
		mImgWidth = w;
		mImgHeight = h;
	}

	public void setListener(OnClickListener listener) {
		mListener = listener;
	}

	public void setmAdBannerListener(AdBannerLayoutListener mAdBannerListener) {
		this.mAdBannerListener = mAdBannerListener;
	}

	public void show() {
		this.setVisibility(View.VISIBLE);

		// Type 2 requests draw a black backdrop at alpha 160 out of 255, dimming whatever lies
		// behind the banner.
		if (mAdReq != null && mAdReq.getType() == 2) {
			this.setBackgroundColor(Color.BLACK);
			this.getBackground().setAlpha(160);
		}
	}

}
