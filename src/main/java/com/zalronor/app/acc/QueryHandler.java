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
 * The pay items of number display (4672): their rows, the notes above them and the auto renewal
 * state are shown; a refusal is told.
 */
final class QueryHandler extends Handler {

	final CallDisplayNumber activity;

	QueryHandler(CallDisplayNumber activity) {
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
			activity.modeCodes.add(item.selected);
			activity.modeValues.add(item.value);
			activity.modeLabels.add(item.label);
		}
		List<CommentLabel> comments = request.getComments();
		if (comments != null) {
			activity.options = new String[comments.size()];
			for (int i = 0; i < comments.size(); i++) {
				activity.options[i] = comments.get(i).text;
			}
			activity.paymentInfo.setItems(activity.options);
			activity.paymentInfo.buildItems();
		}
		activity.autoPayEnabled = "1".equals(request.getAutoItemSub());
		activity.setAutoPayState(activity.autoPayEnabled);
		activity.buildModeViews();
		activity.infoLayout.setVisibility(View.VISIBLE);
		activity.payLayout.setVisibility(View.VISIBLE);
	}
}
