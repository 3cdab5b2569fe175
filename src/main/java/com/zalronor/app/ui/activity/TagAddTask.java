/*
 * Adds one push tag in the background through the PushAgent tag manager of the MaxApplication
 * instance, then logs the result on the UI thread.
 */
package com.zalronor.app.ui.activity;

import android.os.AsyncTask;

import com.zalronor.app.util.Logger;
import com.umeng.message.PushAgent;

import alvoVan.max.project.im.MaxApplication;

final class TagAddTask extends AsyncTask
{

  public TagAddTask(String tag)
  {
    this.tag = tag;
  }

  private String addTag()
  {
    String str;
    try
    {
      PushAgent.getInstance(MaxApplication.getInstance()).getTagManager().a();
      str = PushAgent.getInstance(MaxApplication.getInstance()).getTagManager().a(tag).toString();
    }
    catch(Exception ex)
    {
      // An exception from either call yields the result Fail instead of failing the task.
      str = "Fail";
      ex.printStackTrace();
    }
    return str;
  }

  @Override
  protected final Object doInBackground(Object aobj[])
  {
    return addTag();
  }

  @Override
  protected final void onPostExecute(Object obj)
  {
    // doInBackground always returns the String from addTag, so this cast holds.
    Logger.info((new StringBuilder("Add Tag:")).append((String)obj).toString());
  }

  String tag;
}
