/*
 * ContentObserver that forwards every change notification to one optional ChangeListener; with no
 * listener set, a change does nothing beyond the base call. The Handler given to the constructor
 * decides which thread onChange runs on.
 */
package alvoVan.max.project.im;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * ContentObserver ：短信内容监视者。
 * 当内容发生变化时，通知外部实现 ChangeListener 的类。
 *
 */
public final class SmsObserver extends ContentObserver
{
    public static Uri SMS_URI= Uri.parse("content://sms/");
    ChangeListener listener;

	public SmsObserver(Handler handler) {
		super(handler);
	}
	
	/**
	 * 设置内容变化触发接口
	 * @param listener
	 */
	public final void setListener(ChangeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onChange(boolean flag)
    {
        super.onChange(flag);
        if(listener != null)
            listener.onChanged();
    }
}
