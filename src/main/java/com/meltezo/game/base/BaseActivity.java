/*
 * Base activity that adds an exit item to the options menu and makes a second back press within
 * two seconds exit. Both exit paths finish the activity and then end the whole process with
 * System.exit(0).
 */
package com.meltezo.game.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

public class BaseActivity extends Activity {

	//上次按返回键的时间
	private long lastBackTime = 0;
    


    /**
	 * 菜单事件
	 */
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret=super.onCreateOptionsMenu(menu);
		
		// Item id 200 is the id onOptionsItemSelected matches to exit, so the two numbers must
		// stay equal.
		menu.add(0, 200, 10, "退出").setIcon(android.R.drawable.ic_lock_power_off);
		
		return ret;
	}
	
	//监听返回键的事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A first press, or a press more than 2000 ms after the last prompt, only shows the
			// toast and records the time. For example, presses at 0 ms and 1500 ms exit, while
			// presses at 0 ms and 2500 ms show the prompt twice.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
                if((keyCode != KeyEvent.KEYCODE_MENU) || (event.getAction() !=  KeyEvent.ACTION_DOWN)){  
                    this.finish();  
                    System.exit(0);  
                }  
			}
			// Returning true consumes the back press, so the default back handling never runs for
			// it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	  //监听Menu键的事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            switch(item.getItemId()) {
	            case 200:
	            	this.finish();
	            	System.exit(0); 
	            	break;
	            default:
                	break;
            }

     return super.onOptionsItemSelected(item);
    }

}
