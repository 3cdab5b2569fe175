/*
 * Main-thread handler that stores loader results on the application. Message 17 carries an
 * AppLoader whose app beans become thirdPartyApps, and message 18 carries a PluginLoader kept as
 * pluginLoader. Any other what value is ignored. A message.obj of the wrong type fails the cast
 * with ClassCastException.
 */
package alvoVan.max.project.im;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.Logger;

import alvoVan.max.request.AppLoader;
import alvoVan.max.request.PluginLoader;

final class MaxApplicationHandler extends Handler
{
    final MaxApplication app;

    MaxApplicationHandler(MaxApplication application)
    {
        super();
        app = application;
    }

    @Override
    public final void handleMessage(Message message)
    {
		switch(message.what)
		{
		case 17:
			AppLoader appLoader = (AppLoader)message.obj;
			app.thirdPartyApps = appLoader.getAppBeans();
			Logger.debug("application--\u5DF2\u7ECF\u52A0\u8F7D\u5B8C\u7B2C\u4E09\u65B9\u5F15\u7528");
			break;
		case 18:
			app.pluginLoader = (PluginLoader)message.obj;
			Logger.debug("application--\u5DF2\u7ECF\u52A0\u8F7D\u5B8C\u7B2C\u4E09\u65B9\u63D2\u4EF6");
			break;
		}
    }
}
