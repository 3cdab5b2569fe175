/*
 * Lets the user pick a background from six built-in drawables shown in a grid. onCreate reads the
 * current account's stored choice from the shared preferences file through getBgFlag. A value of 0
 * counts as no choice and falls back to the application's default index, and the result goes to
 * BgGridAdapter as its selection. saveSetting and getBgFlag share one file and one rule: keys
 * ending in "switch" are booleans and all others are strings, so a value written by one is read
 * back with the matching type. The OK and close clicks go to separate listener classes, each given
 * this activity.
 */
package com.zalronor.app.acc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.adapter.BgGridAdapter;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.db.UserDataStore.UserSession;
import com.zalronor.app.ui.activity.UpdateBgCloseListener;

public class HBUpdateBg extends Activity{
	private int[] bgIcons = {R.drawable.ic_default_icon1,R.drawable.ic_default_icon2,R.drawable.ic_default_icon3
							 ,R.drawable.ic_default_icon4,R.drawable.ic_default_icon5,R.drawable.ic_default_icon6};
	BgGridAdapter bgAdapter;
	Context ctx;
	private GridView gridView;
	private Button okButton;
	private String bgIndex;
	
	/**
	 * Writes nothing and returns false when the key or value is null or an empty String; a
	 * non-String value is never equal to "", so it passes. Otherwise it commits and returns true.
	 * Example: key "soundswitch" with value "true" stores boolean true.
	 */
	public static boolean saveSetting(Context ctx,String key,Object value){
		boolean flag = false;
		SharedPreferences sp = ctx.getSharedPreferences("shared_file", Context.MODE_PRIVATE);
		if(key!=null && !"".equals(key) && value!=null && !"".equals(value)){
			SharedPreferences.Editor editor = sp.edit();
			// keys ending in "switch" hold booleans, everything else is stored as a string
			if(key.endsWith("switch")){
				editor.putBoolean(key, Boolean.valueOf(String.valueOf(value)));
			}else{
				editor.putString(key, String.valueOf(value));
			}
			
			// commit blocks until the write finishes; its result is ignored, so flag is true
			// whenever the editor was used.
			editor.commit();
			flag= true;
		}
		
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.update_bg_layout);
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText("修改背景图");
		ctx = this;
		// The account name is the key, so each account has its own entry, and "0" comes back when
		// nothing is stored. The key does not end in "switch", so the result is a String and the
		// cast holds.
		bgIndex = (String) getBgFlag(ctx,UserSession.getAccount(),"0");
		// parseInt throws NumberFormatException if the stored string is not a number.
		int i = Integer.parseInt(bgIndex);
		// Example: on a first visit the read gives "0", so a value is stored under the account key
		// and the default index from MaxApplication becomes the grid selection.
		if(i==0){
			saveSetting(ctx,UserSession.getAccount(),R.drawable.ic_default_icon1);
			i = MaxApplication.getInstance().getDefaultBgIndex();
		}
		
		okButton = (Button)this.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(okListener);
		
		gridView = (GridView)findViewById(R.id.gridViewId);
		bgAdapter = new BgGridAdapter(ctx,bgIcons);
		bgAdapter.setSelectedIndex(i);
		gridView.setAdapter(bgAdapter);
		// An extra named title replaces the default title; with no extras the default stays.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title.setText(bundle.getString("title"));
		}
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new UpdateBgCloseListener(this));
	}

	/**
	 * Field initializers run at construction, before onCreate, so this listener exists when
	 * onCreate attaches it to the OK button, even though it is declared later.
	 */
	private View.OnClickListener okListener = new UpdateBgClickListener(this);
	
	/**
	 * The read side of saveSetting. It returns defaultValue untouched when the key or default is
	 * null or empty. Otherwise it returns a Boolean for keys ending in "switch" and a String for
	 * all others, with the default converted to that type.
	 */
	private Object getBgFlag(Context ctx,String key,Object defaultValue){
		SharedPreferences sp = ctx.getSharedPreferences("shared_file", Context.MODE_PRIVATE);
		Object flg = defaultValue;
		if(key!=null && !"".equals(key) && defaultValue!=null && !"".equals(defaultValue)){
			if(key.endsWith("switch")){
				flg= sp.getBoolean(key,Boolean.valueOf(String.valueOf(defaultValue)));
			}else{
				flg=sp.getString(key, String.valueOf(defaultValue));
			}
		}
		return flg;
	}
}
