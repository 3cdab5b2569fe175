/*
 * Loads the plugin list cached in plugins.txt under AppConfig.cacheDir and reports it to a
 * Handler. run reads the file, strips CR LF pairs and decodes it with AcInfoEncoder. parsePlugins
 * then turns each unexpired plugin element into a PluginConfig plus a ListItemTag wrapping it, and
 * the loader posts message 18 with itself as obj. The receiver reads getPluginBeans, which is
 * sorted by sortNum, or getPluginInfos, which stays in document order. A static running flag,
 * separate from AppLoader's, skips a run while another one is inside its body.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.raltarex.PluginConfig;
import com.zalronor.app.bean.ListItemTag;
import com.zalronor.app.util.FileUtil;
import com.zalronor.app.util.Logger;
import com.zalronor.app.util.NumberUtil;

import alvoVan.max.db.dao.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述
 * 加载本地缓存的插件列表
 */
public final class PluginLoader implements Runnable {
	private Handler handler;
	private static boolean running = true;
	/**
	 * Both lists grow in step and are never cleared, so repeated parses on one instance append
	 * further entries.
	 */
	private List<ListItemTag> pluginBeans = new ArrayList<ListItemTag>();
	private List<PluginConfig> pluginInfos = new ArrayList<PluginConfig>();

	public PluginLoader(Handler handler) {
		super();
		this.handler = handler;
	}

	private void parsePlugins(String xml) {
		StringReader sr = new StringReader(xml);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG: {
					if ("plugin".equalsIgnoreCase(parser.getName())) {
						ListItemTag bean = new ListItemTag();
						PluginConfig info = new PluginConfig();
						info.setId((parser.getAttributeValue("", "id") == null) ? ""
								: parser.getAttributeValue("", "id"));//plugin的id
						info.setName((parser.getAttributeValue("", "name") == null) ? ""
								: parser.getAttributeValue("", "name"));//plugin 名称
						info.setMainName((parser.getAttributeValue("", "main_name") == null) ? ""
								: parser.getAttributeValue("", "main_name"));// 主类名称
						info.setPackageName((parser.getAttributeValue("", "package_name") == null) ? ""
								: parser.getAttributeValue("", "package_name"));// 包名
						info.setVersion((parser.getAttributeValue("", "version") == null) ? ""
								: parser.getAttributeValue("", "version"));// 版本号
						info.setDescription((parser.getAttributeValue("", "description") == null) ? ""
								: parser.getAttributeValue("", "description"));// 描述
						info.setDownloadUrl((parser.getAttributeValue("", "download_url") == null) ? ""
								: parser.getAttributeValue("", "download_url"));// 下载地址

						info.setIconUrl((parser.getAttributeValue("", "icon_url") == null) ? ""
								: parser.getAttributeValue("", "icon_url"));// icon
						info.setDistrict((parser.getAttributeValue("", "district") == null) ? ""
								: parser.getAttributeValue("", "district"));// 归属地
						info.setAppType((parser.getAttributeValue("", "app_type") == null) ? ""
								: parser.getAttributeValue("", "app_type"));// 应用类型
						// Compared below with System.currentTimeMillis, so expire_date is treated
						// as epoch milliseconds.
						info.setExpireDate(NumberUtil
								.toLong(parser
										.getAttributeValue("", "expire_date"))
								.longValue());
						String smStr = (parser
								.getAttributeValue("", "sort_num") == null) ? ""
								: parser.getAttributeValue("", "sort_num");
						// A missing or empty sort_num leaves sortNum unset on the tag.
						if (!"".equals(smStr)) {
							int sortNum = Integer.parseInt(smStr);
							bean.setSortNum(sortNum);
						}
						long now = System.currentTimeMillis();
						// A plugin is kept only while now is at or before expire_date; an expired
						// entry, for example one with expire_date 0, is left out of both lists.
						if (now <= info.getExpireDate()) {// 未过有效期，就显示
							pluginInfos.add(info);
							bean.setPluginConfig(info);
							bean.setPlugin(true);
							pluginBeans.add(bean);
						}
					}
				}
					break;
				default:
					break;
				}
				event = parser.next();
			}

			// Only pluginBeans is sorted, and the stable sort keeps document order among equal
			// sortNum values.
			Collections.sort(pluginBeans, new PluginComparator(this));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public List<ListItemTag> getPluginBeans() {
		return pluginBeans;
	}

	public List<PluginConfig> getPluginInfos() {
		return pluginInfos;
	}

	@Override
	public void run() {
		// A concurrent or re-entrant call finds the flag false and returns without posting.
		if (running) {
			running = false;
			String xmlStr = null;
			try {
				File file = FileUtil.createFile(AppConfig.cacheDir, "plugins.txt");
				String cacheFile = file.getPath();
				String content = FileUtil.readFile(cacheFile);
				if (content != null && content.length() > 0) {
					xmlStr = AcInfoEncoder.decode(content.replaceAll("\\r\\n", ""));
					Logger.debug("加载本地缓存的插件:" + xmlStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// No message is posted when the cache is empty or when reading or decoding failed.
			if (xmlStr != null && xmlStr.length() > 0) {
				parsePlugins(xmlStr);
				Message msg = new Message();
				msg.what = 18;
				msg.obj = this;
				handler.sendMessage(msg);
			}
			running = true;
		}
	}
}
