/*
 * Handles JPush broadcasts by logging each intent with a readable dump of its extras, then acting
 * on its action. A custom message opens a system-level dialog with the message text and a title
 * taken from the extra JSON. An opened notification starts the activity named in that JSON,
 * falling back to HBMainScreen. The dialog and the extras it shows are kept in fields so its two
 * button listeners, which receive this receiver, can reach them; other actions are only logged.
 */
package com.zalronor.app.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalronor.app.R;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.util.LogUtil;

import alvoVan.max.project.im.MaxApplication;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {
    /**
     * The dialog this receiver last showed; a new message dismisses it before building the next
     * one.
     */
    Dialog dialog;
    /** The extras of the message the dialog shows (DialogOpenListener). */
    Bundle bundle;

    /**
     * Builds one line per extra, reading each key with the getter that fits its type: the
     * notification id as an int, the connection flag as a boolean, the extra JSON expanded to one
     * line per inner field, and everything else as a string.
     */
    private static String describeExtras(Bundle bundle)
    {
        StringBuilder extras = new StringBuilder();
        for (String key : bundle.keySet())
        {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID))
            {
                extras.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }

            else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE))
            {
                extras.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }

            else if (key.equals(JPushInterface.EXTRA_EXTRA))
            {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty())
                {
                    LogUtil.info("JPush", "This message has no Extra data");
                    // An empty extra adds no line for that key.
                    continue;
                }

                try
                {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

                    Iterator<String> it = json.keys();

                    while (it.hasNext())
                    {
                        String myKey = it.next().toString();
                        // Lines keep the outer key and put the inner key and value in brackets;
                        // for example, {"title":"Hi"} gives a line ending in value: [title - Hi].
                        extras.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                }
                catch (JSONException e)
                {
                    // A malformed JSON extra prints its stack trace and adds nothing.
                    e.printStackTrace();
                }

            } else
            {
                extras.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return extras.toString();
    }

    private void showMessageDialog(Context context, Bundle bundle)
    {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        this.bundle = bundle;

        if (dialog != null)
        {
            dialog.dismiss();
        }

        // The dialog is built on the application context rather than an Activity, so the
        // system-alert window type set below is what lets it show.
        dialog = new Dialog(MaxApplication.getInstance(), R.style.HBDialogStyle);

        dialog.setContentView(R.layout.notification);

        TextView msg = (TextView) dialog.findViewById(R.id.notification_message);
        TextView title = (TextView) dialog.findViewById(R.id.notification_title);
        JSONObject json;
        if (extra.isEmpty())
        {
            title.setText("温馨提示");
        } else
        {
            try
            {
                json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // optString gives an empty string for a missing title, so a missing and an empty
                // title both fall back to the default; if parsing fails, the title keeps the
                // layout's text.
                title.setText(json.optString("title").isEmpty() ? "温馨提示"
                        : json.optString("title"));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        msg.setText(message);
        title.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dimiss).setOnClickListener(new DialogDismissListener(this));
        dialog.findViewById(R.id.notification_btn).setOnClickListener(new DialogOpenListener(this, context));
        // Neither back nor an outside touch closes it; only the two button listeners can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        LogUtil.debug("JPush", "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + (bundle == null ? "" : describeExtras(bundle)));

        if (null != bundle)
        {
            String htmlPath = bundle.getString(JPushInterface.EXTRA_RICHPUSH_HTML_PATH);
            // Below Honeycomb, a rich-push notification with an HTML page is cleared and nothing
            // else runs for this intent.
            if (null != htmlPath && htmlPath.length() > 0)
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                {
                    JPushInterface.clearNotificationById(context, bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                    return;
                }
            }
        }

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
        {
            LogUtil.debug("JPush", "[JpushReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
        {
            LogUtil.debug("JPush", "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            showMessageDialog(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
        {
            LogUtil.debug("JPush", "[JpushReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtil.debug("JPush", "[JpushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
        {
            LogUtil.debug("JPush", "[JpushReceiver] 用户点击打开了通知");
            // Opened notifications are acted on only while the application reports a main screen;
            // otherwise the tap is only logged.
            if(MaxApplication.getInstance().getMainScreen() != null)
            {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty())
                {
                    LogUtil.verbose("JPush", "[JpushReceiver] ---HBMainScreen");
                    Intent i = new Intent(context, HBMainScreen.class);
                    // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
                    // finishes activities above an existing instance of the target so it comes to
                    // the front.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                } else
                {
                    try
                    {
                        JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        // The "intent" field must be a fully qualified class name; a missing field
                        // gives an empty name, and that or any other failure lands in the catch
                        // below, which opens HBMainScreen instead.
                        Class cls = Class.forName(json.optString("intent"));

                        Intent i = new Intent(context, cls);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                        LogUtil.verbose("JPush", "[JpushReceiver] " + cls.toString());
                    } catch (Exception e)
                    {
                        LogUtil.verbose("JPush", "[JpushReceiver] Exception ---HBMainScreen");
                        Intent i = new Intent(context, HBMainScreen.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                        e.printStackTrace();
                    }
                }
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction()))
        {
            LogUtil.debug("JPush", "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction()))
        {
            // Read straight from the intent, with false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtil.warn("JPush", "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else
        {
            LogUtil.debug("JPush", "[JpushReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
