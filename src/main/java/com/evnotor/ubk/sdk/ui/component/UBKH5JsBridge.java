/*
 * Exposes ad actions to JavaScript in a web page: the page can call the methods marked
 * @JavascriptInterface, while the others are for Java callers only. Each call turns page input
 * into an AdInfoBean or a package name and hands it to AdLauncher, PackageUtil or the AdContext
 * package manager. The ad tag from the AdRequest given at construction goes with every launch and
 * download. An optional JSListener is told after an ad is presented.
 */
package com.evnotor.ubk.sdk.ui.component;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.evnotor.ubk.sdk.config.SdkConfig;
import com.evnotor.ubk.sdk.util.AdLauncher;
import com.evnotor.ubk.sdk.util.FileUtil;
import com.evnotor.ubk.sdk.util.Logger;
import com.evnotor.ubk.sdk.util.NetworkUtil;
import com.evnotor.ubk.sdk.util.PackageUtil;
import com.evnotor.ubk.sdk.core.AdContext;
import com.evnotor.ubk.sdk.core.bean.AdInfoBean;
import com.evnotor.ubk.sdk.ui.component.api.AdRequest;

public class UBKH5JsBridge {
    /** Told when the page has presented an ad. */
    public interface JSListener {
        void onLoadFinished();
    }

    private static final String TAG = "UBKH5JsBridge";

    private Activity mActivity;

    private AdContext mAdContext;

    private UBKH5JsBridge.JSListener mListener;

    private AdRequest mAdReq;

    public UBKH5JsBridge(AdContext context, Activity activity, AdRequest req){
        mAdContext = context;
        mActivity = activity ;
        mAdReq = req ;
    }

    /**
     * Shows a short toast, then hands the ad to the AdContext instance obtained from the
     * application context, not to mAdContext, tagged with the request's ad tag.
     */
    private void downloadImmediately(AdInfoBean info){
        Toast.makeText(mActivity, "下载中...", Toast.LENGTH_SHORT).show();

        AdContext.getInstance(mActivity.getApplicationContext()).dispatchReqDownloadMessage(info, mAdReq.getAdTag());
    }

    /** js 脚本调用接口
     * callToDownload
     * 应用无法打开时开始下载
     */
    @JavascriptInterface
    public void callToDownload(int app_id,int ad_id,String pkgName,String downUrl,String photoUrl) {

        // Download is only a fallback: when launchApp opens the package it returns true and
        // nothing is downloaded.
        AdInfoBean info = new AdInfoBean(app_id,ad_id,4,pkgName,downUrl,photoUrl);

        Logger.debug(TAG, "callToDownload appid="+app_id);

        if(!PackageUtil.launchApp(mAdContext.getAppContext(), info.getPkg_name()))
        {
            downloadImmediately(info);
        }
    }

    /** js 脚本调用接口
     * callToDownload
     */
    @JavascriptInterface
    public void callToDownload(int app_id,int ad_id,String pkgName,String downUrl,String photoUrl,String callback) {

        // Unlike the five-argument form, this overload never tries to open the app first; it
        // carries the page's callback into the bean and downloads at once.
        AdInfoBean info = new AdInfoBean(app_id,ad_id,4,pkgName,downUrl,photoUrl,callback,null);

        downloadImmediately(info);
    }

    @JavascriptInterface
    public void callToFinished() {
    }

    /** js 脚本调用接口
     * callToPresent
     */
    @JavascriptInterface
    public void callToPresent(int ad_id,int app_id) {
        Logger.debug(TAG, "callToPresent adid="+ad_id+" to_appid="+app_id+" adTag="+mAdReq.getAdTag());

        AdLauncher.launch(mActivity, PackageUtil.getPackageName(mActivity), app_id, 1, 1, ad_id, 4, mAdReq.getAdTag());

        // The listener is told only after the launch call returns, and only if setListner has set
        // one.
        if(mListener != null){
            mListener.onLoadFinished();
        }
    }

    public void callToRequest(AdInfoBean info, int app_id , int ad_id){
        AdLauncher.launch(mAdContext.getAppContext(), PackageUtil.getPackageName(mAdContext.getAppContext()),app_id,1,0,ad_id,4, mAdReq.getAdTag());
    }

    @JavascriptInterface
    public void close(){
        mActivity.finish();
    }

    @JavascriptInterface
    public int getDownloadStatus(String pkgName){
        // Stays 0 when the context has no package manager, so the page gets 0 rather than an
        // error.
        int status = 0 ;
        if(mAdContext.getPkgManager() != null) {

            status = mAdContext.getPkgManager().getDownloadStatus(pkgName);

            Logger.debug(TAG, "getDownloadStatus status="+status);
        }

        return status ;
    }

    @JavascriptInterface
    public String getScreenMetrics()
    {
            // Joins height, width, density and densityDpi with '*', for example
            // "1920*1080*3.0*480".
            return String.valueOf((mActivity.getResources().getDisplayMetrics().heightPixels)) + "*" +
                    String.valueOf((mActivity.getResources().getDisplayMetrics().widthPixels))
                    + "*"+String.valueOf((mActivity.getResources().getDisplayMetrics().density))
                    + "*"+String.valueOf((mActivity.getResources().getDisplayMetrics().densityDpi));


    }

    @JavascriptInterface
    public int getNetStatus(){

        int status = NetworkUtil.getNetworkType(mActivity) ;

        Logger.debug(TAG, "getNetStatus status="+status);

        return status ;
    }

    public void installPackage(String pkgName){
        PackageUtil.installPackage(mAdContext.getAppContext(), pkgName);
    }

    public boolean isApkExist(AdInfoBean info){

        String fileName = null ;

        // Prefers ad_down_url and uses the default URL only when it is empty; either way the file
        // name taken from the URL is looked up in the SDK download directory.
        if(!info.getAd_down_url().isEmpty())
        {
            fileName = SdkConfig.getDownloadDir()+"/"+FileUtil.getFileName(info.getAd_down_url());
        }else
        {
            fileName = SdkConfig.getDownloadDir()+"/"+FileUtil.getFileName(info.getAd_def_down_url());
        }

        return FileUtil.exists(fileName);
    }

    @JavascriptInterface
    public boolean isInstallPackage(String pkgName){

        boolean findApp = PackageUtil.isInstalled(mAdContext.getAppContext(),pkgName);

        Logger.debug(TAG, "isInstallPackage pkgName="+pkgName+" found="+findApp);

        return findApp ;
    }

    public boolean isPackageDownloading(String pkgName){
        return mAdContext.getPkgManager().isPackageDownloading(pkgName);
    }

    @JavascriptInterface
    public boolean openApp(String pkgName){
        return PackageUtil.launchApp(mAdContext.getAppContext(),pkgName);
    }

    public void setListner(UBKH5JsBridge.JSListener listener){
        mListener = listener ;
    }
}
