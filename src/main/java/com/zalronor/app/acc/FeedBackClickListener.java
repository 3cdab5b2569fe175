package com.zalronor.app.acc;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.FeedBackRequest;

/**
 * The feedback screen's title bar: back leaves as the back key does; submit sends the chosen problem
 * type with the text, once a type is chosen and the text is not empty.
 */
final class FeedBackClickListener implements View.OnClickListener {
	final FeedBackApp app;

	FeedBackClickListener(FeedBackApp app) {
		this.app = app;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_layout:
			app.onBackPressed();
			break;
		case R.id.btn_right_txt:
			String content = app.contentEdit.getText().toString().trim();
			if (app.selectedType == null) {
				new MessageDialog(app.context, "请选择问题类型");
			} else if ("".equals(content)) {
				new MessageDialog(app.context, "请输入您要反馈的内容");
			} else {
				app.dialog = DialogUtil.showProgress(app.context, "正在提交...");
				new Thread(new FeedBackRequest(app.handler, app.selectedType, content)).start();
			}
			break;
		}
	}
}
