/*
 * Turns results posted to the HBWeatherBussiness activity into UI updates and navigation on the
 * handler's thread. A message with what 4672 carries a PayItemsRequest: it shows the logo and info
 * views and then either shows a confirm dialog, fills in the logo and title, or closes the screen.
 * A message with what 4688 carries a BalanceQuery that is passed on to OpenningBussineeResult.
 * Codes 100 and 101 are the ids given to the confirm dialog's two buttons in case 4672, so they
 * arrive here when activity.handler is this handler.
 */
package com.zalronor.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBWeatherBussiness;
import com.zalronor.app.acc.OpenningBussineeResult;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.BalanceQuery;
import alvoVan.max.request.PayItemsRequest;

public final class OperationReserveHandler extends Handler {

    final HBWeatherBussiness activity;

    public OperationReserveHandler(final HBWeatherBussiness activity) {
        this.activity = activity;
    }
 
	@Override 
	public final void handleMessage(Message msg) { 
		Object obj; 		
		switch (msg.what) {		
			case 4672:
                activity.logoImage.setVisibility(View.VISIBLE);
                activity.weatherInfoLayout.setVisibility(View.VISIBLE);
                DialogUtil.dismiss(activity.dialog);
				obj = msg.obj;
				PayItemsRequest payItemsRequest = (PayItemsRequest) obj;
				// An expected error keeps the screen open behind a dialog whose OK and Cancel map
				// to 100 and 101, and cancelling that dialog finishes the activity.
				if(payItemsRequest.isExpectedError()){
					activity.dialog = DialogUtil.showDialog(
											  activity.context, 
											  activity.handler, 
											  "温馨提示", 
											  payItemsRequest.getMessage(), 
											  "确定", 
											  "取消", 
											  100, 101);
					activity.dialog.setOnCancelListener(new OperationReserveCancelListener(this));
				}else if(payItemsRequest.isSuccess()){
					// getAutoItemSub must hold an integer string, or parseInt throws. A value of 1
					// selects the circle logo, and any other value selects the plain logo.
					activity.serviceState = Integer.parseInt(payItemsRequest.getAutoItemSub());
					if(activity.serviceState==1){
				        activity.logoImage.setImageResource(R.drawable.applogo_circle);
					}else{
						activity.logoImage.setImageResource(R.drawable.applogo_pic);
					}
					final TextView v = (TextView) activity.findViewById(R.id.tv);
					v.setText(payItemsRequest.getTitle());
                    activity.reserveInfo = payItemsRequest;
                    // A null or empty pay item list closes the screen with a notice. Otherwise
                    // yuanQu continues from the stored reserveInfo.
                    if(activity.reserveInfo.getPayItems()== null || activity.reserveInfo.getPayItems().size()==0){
                        new MessageDialog(activity.context, "服务暂时关闭，请敬请关注！"); 
                        activity.finish();
                    }else{
                        activity.yuanQu();
                    }
				}else{
					new MessageDialog(activity.context, payItemsRequest.getMessage()); 
					activity.finish();
				}
	            break;
			// Both the query and its fax flag go into the bundle, so the result screen can branch
			// on ISFAX.
			case 4688:
                DialogUtil.dismiss(activity.dialog);
				obj = msg.obj;
				final BalanceQuery balanceQuery = (BalanceQuery) obj;
				final Bundle b4 = new Bundle();
				b4.putSerializable("LIST", balanceQuery);
				b4.putSerializable("ISFAX",balanceQuery.isFax());
				ActivityLauncher.launch(activity.context, OpenningBussineeResult.class, b4);
				activity.finish();
				break;
			// OK on the expected-error dialog opens the self-charge list with CHARGE_SELF true and
			// then closes this screen.
			case 100 :
				final Bundle b = new Bundle();
				b.putBoolean("CHARGE_SELF", true);
			    ActivityLauncher.launch(activity.context, HBFillListApp.class, b);
			    activity.finish();
				break;
			case 101:
			    activity.finish();
				break;
		}
	} 
}
