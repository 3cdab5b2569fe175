package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalronor.app.R;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.LoadingDialog;

import alvoVan.max.request.BlackListRequest;

import java.util.HashMap;
import java.util.List;

/**
 * The accounts on the black list (BlackListRequest); the ticked ones are taken off it with the
 * delete button. With none on it, the empty view shows.
 */
public class BlackListManagerApp extends Activity {
	Context context;
	BlackListHandler handler;
	LoadingDialog progressDialog;
	ListView contentView;
	View emptyView;
	/** The ticked accounts, account -> account. */
	HashMap<String, String> selectedNumbers = new HashMap<String, String>();

	static void showContacts(BlackListManagerApp app, List list) {
		app.contentView.setAdapter(new BlackListAdapter(app, app, list));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_list_manager_layout);
		context = this;
		handler = new BlackListHandler(this);
		contentView = (ListView) findViewById(R.id.black_list);
		emptyView = findViewById(R.id.emptyView);
		BlackListClickListener clicks = new BlackListClickListener(this);
		findViewById(R.id.menuLeftButton).setOnClickListener(clicks);
		findViewById(R.id.btnDelete).setOnClickListener(clicks);
		progressDialog = DialogUtil.showProgress(this, "请稍候...");
		new Thread(new BlackListRequest(handler)).start();
	}
}
