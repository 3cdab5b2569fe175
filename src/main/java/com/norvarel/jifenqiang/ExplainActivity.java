/*
 * Shows the explanation screen, and its return icon is handed to ExplainBackClickListener.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

public class ExplainActivity extends Activity {
	private ImageView closeIcon;
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Like the other screens, its layout and view ids are resolved by name at runtime instead
		// of through generated R constants.
		int id = getResources().getIdentifier("appwall_explain_layout", "layout", this.getPackageName());
        this.setContentView(id);


        int closeExplain_id = getResources().getIdentifier("img_explain_return", "id", this.getPackageName());
        closeIcon = (ImageView) this.findViewById(closeExplain_id);
        closeIcon.setOnClickListener(new ExplainBackClickListener(this));

		
	}
}
