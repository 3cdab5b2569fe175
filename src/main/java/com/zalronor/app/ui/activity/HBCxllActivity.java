package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalronor.app.R;

/**
 * 查询流量 set-up, first step: the carrier chosen (1 移动, 2 联通); "下一步" opens HBOperatorsActivity
 * with it and the province of the "province" extra this screen was started with.
 */
public class HBCxllActivity extends Activity {
	String province;
	String carrierBrand;
	int carrierCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_cxll);
		province = getIntent().getStringExtra("province");
		CxllClickListener clicks = new CxllClickListener(this);
		for (int id : new int[] {R.id.rl_mobile, R.id.rl_cnc, R.id.btn_save, R.id.btn_back})
			findViewById(id).setOnClickListener(clicks);
	}

	/** Marks carrier 1 (中国移动) or 2 (中国联通) as the chosen one. */
	static void selectCarrier(HBCxllActivity activity, int code) {
		activity.carrierCode = code;
		activity.carrierBrand = activity.getResources().getStringArray(R.array.cxll_carriers)[code - 1];
		activity.findViewById(R.id.rl_mobile).setSelected(code == 1);
		activity.findViewById(R.id.rl_cnc).setSelected(code == 2);
	}
}
