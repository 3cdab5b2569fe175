package com.zalronor.app.wxapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weibo.f.a_2;

import alvoVan.max.db.UserDataStore.UserSession;

public final class TenxunPrefs
{
  private static SharedPreferences prefs;

  public static a_2 getTenxunToken(Context paramContext)
  {
    a_2 localToken = new a_2();
    prefs = paramContext.getSharedPreferences("tenxun", Context.MODE_PRIVATE);
    // Token defaults to an empty string while every other field defaults to null, and status to 0
    // when nothing was saved.
    localToken.h(prefs.getString("token", ""));
    localToken.i(prefs.getString("expiresTime", null));
    localToken.b(prefs.getString("openid", null));
    localToken.c(prefs.getString("opkey", null));
    localToken.e(prefs.getString("key", null));
    localToken.f(prefs.getString("url", null));
    localToken.a(prefs.getInt("status", 0));
    return localToken;
  }

  public static void saveTenxunToken(Context paramContext, a_2 paramToken)
  {
    prefs = paramContext.getSharedPreferences("tenxun", Context.MODE_PRIVATE);
    SharedPreferences.Editor localEditor = prefs.edit();
    localEditor.putString("token", paramToken.h());
    localEditor.putString("expiresTime", paramToken.i());
    localEditor.putString("openid", paramToken.a());
    localEditor.putString("opkey", paramToken.b());
    localEditor.putString("key", paramToken.f());
    localEditor.putString("url", paramToken.g());
    // Status is always written as 1 here, whatever the token carried.
    localEditor.putInt("status", 1);
    // Records the phone of the current user so a later read can tell whose token this is.
    localEditor.putString("UserPhone", UserSession.getPhoneNumber());
    localEditor.commit();
  }

  public static String getUserPhone(Context paramContext)
  {
    // Returns null when no token was ever saved.
    prefs = paramContext.getSharedPreferences("tenxun", Context.MODE_PRIVATE);
    return prefs.getString("UserPhone", null);
  }
}
