/*
 * Maps a URL to a WeChat app id key by testing for substrings in a fixed order, falling back to
 * the default key when none is found.
 */
package com.zalronor.app.wxapi;

public final class WechatAppIdResolver
{
  // Picks the WeChat app id registered for the given app; the first match wins
  public static String getAppIdForUrl(String url)
  {
    // Kept when nothing matches; a null url throws NullPointerException at the first contains
    // call.
    String str = "WECHAT_APP_ID_DEFAULT";
    // Order decides overlaps: "fourghdapp" contains both "fourghd" and "hdapp" but yields
    // WECHAT_APP_ID_03 because "fourghd" is tested first, so a new entry must go above any broader
    // substring it overlaps.
    if (url.contains("hb.bakapp"))
      str = "WECHAT_APP_ID_01";
    else if (url.contains("ybapp"))
      str = "WECHAT_APP_ID_02";
    else if (url.contains("fourghd"))
      str = "WECHAT_APP_ID_03";
    else if (url.contains("hdapp"))
      str = "WECHAT_APP_ID_04";
    else if (url.contains("wififreephone"))
      str = "WECHAT_APP_ID_05";
    else if (url.contains("wifiapp"))
      str = "WECHAT_APP_ID_06";
    else if (url.contains("handbblite"))
      str = "WECHAT_APP_ID_07";
    else if (url.contains("zalronor"))
      str = "WECHAT_APP_ID_08";
    else if (url.contains("khw"))
      str = "WECHAT_APP_ID_09";
    else if (url.contains("talk"))
      str = "WECHAT_APP_ID_10";
    else if (url.contains("jzt.app"))
      str = "WECHAT_APP_ID_11";
    else if (url.contains("jzt.bakapp"))
      str = "WECHAT_APP_ID_12";
    else if (url.contains("jzt_ext"))
      str = "WECHAT_APP_ID_13";
    else if (url.contains("generation.app"))
      str = "WECHAT_APP_ID_14";
    else if (url.contains("generation.bakapp"))
      str = "WECHAT_APP_ID_15";
    else if (url.contains("ftp.app"))
      str = "WECHAT_APP_ID_16";
    else if (url.contains("com.cm.app"))
      str = "WECHAT_APP_ID_17";
    return str;
  }
}
