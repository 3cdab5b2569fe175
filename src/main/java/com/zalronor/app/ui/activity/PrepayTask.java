/*
 * Background task for the pay screen. It posts the prepay XML built by the activity to the WeChat
 * unified order URL and parses the reply into a map. On the UI thread it logs the prepay id,
 * stores the map as the prepay parameters, then builds and sends the pay request. A progress
 * dialog is shown for the duration of the task.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.zalronor.app.util.HttpRequestUtil;

import java.util.Map;

final class PrepayTask extends AsyncTask {
    private ProgressDialog progressDialog;
    final WxPayActivity payActivity;

    /**
     * The constructor is private; other classes use the package constructor that takes an unused
     * byte.
     */
    private PrepayTask(WxPayActivity activity) {
        payActivity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // String.format without arguments returns the text unchanged here.
        String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
        String entity = payActivity.buildPrepayXml();
        String content = HttpRequestUtil.httpPost(url, entity);
        // The parsed map becomes the task result that is passed to onPostExecute.
        return WxPayActivity.parseXml(content);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map map = (Map)result;
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        if(map != null){
            // The prepay id is appended to the activity's sign log, followed by blank lines.
            String prepayId = (String) map.get("prepay_id");
            payActivity.signLog.append("prepay_id\n" + prepayId + "\n\n");
            payActivity.prepayParams = map;
            if(payActivity.prepayParams != null){
                WxPayActivity.genPayReq(payActivity);
                WxPayActivity.sendPayReq(payActivity);
            }
        }else{
            Log.i("WxPayActivity", "onPostExecute---------result == null");
        }
    }

    @Override
    protected final void onPreExecute() {
        progressDialog = ProgressDialog.show(payActivity, payActivity.getString(R.string.app_tip), payActivity.getString(R.string.getting_prepayid));
    }

    /**
     * The byte parameter is ignored; it only exposes the private constructor to the package.
     */
    PrepayTask(WxPayActivity activity, byte byte0) {
        this(activity);
    }
}
