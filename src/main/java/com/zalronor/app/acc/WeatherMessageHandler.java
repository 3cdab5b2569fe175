package com.zalronor.app.acc;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.CommentLabel;
import alvoVan.max.request.PayItem;
import alvoVan.max.request.PayItemsRequest;

import java.util.List;

/**
 * The pay items of friend weather / colour print (4672): their rows, the notes above them and the
 * auto renewal state are shown; a refusal is told.
 */
final class WeatherMessageHandler extends Handler {

	final HBWeatherBussiness activity;

	WeatherMessageHandler(HBWeatherBussiness activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		PayItemsRequest request = (PayItemsRequest) msg.obj;
		DialogUtil.dismiss(activity.loadingDialog);
		if (!request.isSuccess() || request.getPayItems() == null) {
			new MessageDialog(activity, request.getMessageForCode(request.getErrorCode()));
			return;
		}
		for (PayItem item : request.getPayItems()) {
			activity.modeTypes.add(item.selected);
			activity.modeValues.add(item.value);
			activity.htmlTexts.add(item.label);
		}
		List<CommentLabel> comments = request.getComments();
		if (comments != null) {
			String[] notes = new String[comments.size()];
			for (int i = 0; i < comments.size(); i++) {
				notes[i] = comments.get(i).text;
			}
			activity.paymentInfoList.setItems(notes);
			activity.paymentInfoList.buildItems();
		}
		activity.hasAutoPay = "1".equals(request.getAutoItemSub());
		activity.setAutoPayIcon(activity.hasAutoPay);
		activity.showPayModes();
		activity.weatherInfoLayout.setVisibility(View.VISIBLE);
		activity.payLayout.setVisibility(View.VISIBLE);
	}
}
