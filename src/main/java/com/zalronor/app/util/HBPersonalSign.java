/*
 * An Activity that shows the personal signature layout and keeps its text field; the field is
 * looked up after setContentView, because before that findViewById finds nothing.
 */
package com.zalronor.app.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.zalronor.app.R;

public class HBPersonalSign extends Activity
{
	private EditText signEditText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persoanlsignature);
		signEditText=(EditText) findViewById(R.id.sign_text);
	}
	

}
