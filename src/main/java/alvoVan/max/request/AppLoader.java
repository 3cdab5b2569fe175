/*
 * Loads the third-party app list cached in apps.txt under AppConfig.cacheDir and reports it to a
 * Handler. run reads the file, strips CR LF pairs and decodes it with AcInfoEncoder. It then
 * parses every cooperative element into a ListItemTag holding a CooperativeInfo, sorts the entries
 * by sortNum and posts message 17 with this loader as obj, so the receiver reads the result
 * through getAppBeans. A static running flag is shared by all instances and skips a run while
 * another one is inside its body.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.zalronor.app.bean.CooperativeInfo;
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
 * 加载本地缓存的第三方应用列表
 */
public final class AppLoader implements Runnable {
    private Handler handler;
    private static boolean running = true;
    /**
     * Never cleared, so every parse on the same instance appends to whatever earlier parses left.
     */
    private List<ListItemTag> appBeans = new ArrayList<ListItemTag>();

    public AppLoader(Handler handler) {
        super();
        this.handler = handler;
    }

    private void parseApps(String xml) {
        StringReader sr = new StringReader(xml);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(sr);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Each cooperative start tag becomes one entry; other tags, text and end
                        // tags only advance the parser.
                        if ("cooperative".equalsIgnoreCase(parser.getName())) {
                            ListItemTag bean = new ListItemTag();
                            CooperativeInfo info = new CooperativeInfo();
                            info.setActionId((parser.getAttributeValue("", "actionid") == null) ? "" : parser.getAttributeValue("", "actionid"));//app的actionid
                            info.setMainTitle((parser.getAttributeValue("", "maintitle") == null) ? "" : parser.getAttributeValue("", "maintitle"));//标题
                            info.setTitle((parser.getAttributeValue("", "title") == null) ? "" : parser.getAttributeValue("", "title"));//副标题
                            info.setIcon((parser.getAttributeValue("", "icon") == null) ? "" : parser.getAttributeValue("", "icon"));// icon
                            info.setUrl((parser.getAttributeValue("", "urladdress") == null) ? "" : parser.getAttributeValue("", "urladdress"));// 下载地址
                            // Unlike the other attributes, a missing version is passed on as null
                            // rather than "".
                            info.setVersion((parser.getAttributeValue("", "version")));//版本
                            bean.setSortNum(NumberUtil.toInt(parser.getAttributeValue("", "sortnum")));
                            bean.setCooperativeInfo(info);
                            bean.setPlugin(false);
                            appBeans.add(bean);
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
            // Collections.sort is stable, so entries with equal sortNum keep their document order.
            // A parse exception skips this sort, which leaves the entries read so far in document
            // order.
            Collections.sort(appBeans, new AppComparator(this));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<ListItemTag> getAppBeans() {
        return appBeans;
    }

    @Override
    public void run() {
        // When the static flag is false the call returns at once and sends no message.
        if (running) {
            running = false;
            String xmlStr = null;
            try {
                File file = FileUtil.createFile(AppConfig.cacheDir, "apps.txt");
                String cacheFile = file.getPath();
                String content = FileUtil.readFile(cacheFile);
                if (content != null && content.length() > 0) {
                    // The regex removes only CR LF pairs, so lone line feeds reach the decoder
                    // unchanged.
                    xmlStr = AcInfoEncoder.decode(content.replaceAll("\\r\\n", ""));
                    Logger.debug("加载本地缓存的第三方应用:" + xmlStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty cache, or a failed read or decode, ends the run without a message, so the
            // handler only hears from a load that produced text.
            if (xmlStr != null && xmlStr.length() > 0) {
                parseApps(xmlStr);
                Message msg = new Message();
                msg.what = 17;
                msg.obj = this;
                handler.sendMessage(msg);
            }
            running = true;
        }
    }
}
