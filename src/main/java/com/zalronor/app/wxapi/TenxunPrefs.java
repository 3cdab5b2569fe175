/*
 * Saves and loads a token object in the private "tenxun" preferences file, one key per field,
 * along with the phone number of the session that saved it. Saving always writes status 1, so
 * loads return 0 before any save and 1 after.
 */
package com.zalronor.app.wxapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weibo.f.a_2;

import alvoVan.max.db.UserDataStore.UserSession;

public final class TenxunPrefs
{
  /**
   * Reassigned from the context on every call, so it only holds the file last opened.
   */
  private static SharedPreferences prefs;

  public static a_2 getTenxunToken(Context context)
  {
    a_2 token = new a_2();
    prefs = context.getSharedPreferences("tenxun", Context.MODE_PRIVATE);
    // A missing token reads as an empty string; the other strings default to null.
    token.h(prefs.getString("token", ""));
    token.i(prefs.getString("expiresTime", null));
    token.b(prefs.getString("openid", null));
    token.c(prefs.getString("opkey", null));
    token.e(prefs.getString("key", null));
    token.f(prefs.getString("url", null));
    token.a(prefs.getInt("status", 0));
    return token;
  }

  public static void saveTenxunToken(Context context, a_2 token)
  {
    prefs = context.getSharedPreferences("tenxun", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("token", token.h());
    editor.putString("expiresTime", token.i());
    editor.putString("openid", token.a());
    editor.putString("opkey", token.b());
    editor.putString("key", token.f());
    editor.putString("url", token.g());
    editor.putInt("status", 1);
    editor.putString("UserPhone", UserSession.getPhoneNumber());
    editor.commit();
  }

  public static String getUserPhone(Context context)
  {
    prefs = context.getSharedPreferences("tenxun", Context.MODE_PRIVATE);
    return prefs.getString("UserPhone", null);
  }
}
