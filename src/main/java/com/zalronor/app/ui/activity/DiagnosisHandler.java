/*
 * Runs on the network-diagnosis screen's handler and turns messages from the detection threads
 * into UI changes. A message with what 2 starts the spinning image. A message with what 1 carries
 * the current progress, which is shown as text; when it reaches 100 the handler stops the
 * animation and opens the result screen with every collected diagnosis string.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DiagnosisHandler extends Handler {
    final AnalysisNetworkActivity activity;

    DiagnosisHandler(AnalysisNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            activity.progressText.setText(message.obj.toString());
            // The progress arrives as an Integer, so its text "100" marks the end of detection.
            if (message.obj.toString().equals("100")) {
                activity.analysisImage.clearAnimation();
                activity.analysisImage.setImageResource(R.drawable.checknetok);
                // The task is unposted from this handler and dropped, so detectTask is null once a
                // run has finished.
                if (activity.detectTask != null) {
                    activity.handler.removeCallbacks(activity.detectTask);
                    activity.detectTask = null;
                }

                // Each value is passed under its own key; any value that is still null, such as
                // one cleared after the network dropped, is sent as null.
                Intent intent = new Intent(activity, AnalysisNetworkResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("_ipaddress", activity.ipAddress);
                bundle.putString("_simtype", activity.simType);
                bundle.putString("_nettype", activity.netType);
                bundle.putString("_netstate", activity.netState);
                bundle.putString("_serveraddress", activity.serverAddress);
                bundle.putString("_dnsaddress", activity.dnsAddress);
                bundle.putString("_serverdomain", activity.serverDomain);
                bundle.putString("_connserver", activity.connServer);
                bundle.putString("_openwangye", activity.openWebPage);
                bundle.putString("_conncallserver", activity.connCallServer);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                return;
            }
        } else if (message.what == 2) {
            activity.analysisImage.setImageResource(R.drawable.r);
            activity.analysisImage.startAnimation(activity.rotateAnimation);
            return;
        }
    }
}
