/*
 * Stands in for the game centre's page of an ad of type 2: the ad's address in a web view.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ActiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
