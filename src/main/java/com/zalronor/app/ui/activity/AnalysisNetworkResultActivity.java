package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalronor.app.R;

/**
 * The diagnosis result: the fields that AnalysisNetworkActivity collected, from the extras that
 * DiagnosisHandler puts; a field that was not reached shows as 未检测.
 */
public class AnalysisNetworkResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checknet_result);
		show(R.id.result_nettype, "_nettype");
		show(R.id.result_netstate, "_netstate");
		show(R.id.result_simtype, "_simtype");
		show(R.id.result_ipaddress, "_ipaddress");
		show(R.id.result_dnsaddress, "_dnsaddress");
		show(R.id.result_serveraddress, "_serveraddress");
		show(R.id.result_serverdomain, "_serverdomain");
		show(R.id.result_openwangye, "_openwangye");
		show(R.id.result_connserver, "_connserver");
		show(R.id.result_conncallserver, "_conncallserver");
		findViewById(R.id.back_btn).setOnClickListener(new ResultBackClickListener(this));
	}

	private void show(int id, String key) {
		String value = getIntent().getStringExtra(key);
		((TextView) findViewById(id)).setText(value == null ? "未检测" : value);
	}
}
