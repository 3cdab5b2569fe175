package com.weldatia.sxcontentpvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alvoVan.max.db.DatabaseManager;

/** The SDK's user table and the app's settings row, reached through the providers that the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class WeldatiaProviderTest {

	@Test
	public void insertedUserIsReadAndUpdated() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put("appId", "a1");
		Uri row = resolver.insert(WeldatiaContract.CONTENT_URI, values);
		values.put("userId", "u1");
		assertEquals(1, resolver.update(row, values, null, null));
		Cursor c = resolver.query(WeldatiaContract.CONTENT_URI, new String[] {"appId", "appKey", "userId"}, null, null, null);
		c.moveToFirst();
		assertEquals("a1", c.getString(0));
		assertEquals("", c.getString(1));
		assertEquals("u1", c.getString(2));
		c.close();
		assertEquals("vnd.Android.cursor.item/vnd.hx.mytable", resolver.getType(row));
	}

	@Test
	public void appsSettingsRowIsReadByItsId() {
		ContentValues values = new ContentValues();
		values.put("vMastDomain", "http://v3.zalronor.example:8080");
		new DatabaseManager().update("HBSystem", values, null, null);
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://com.zalronor.app.userInfo/HBSystem/1"), new String[] {"vMastDomain"}, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("http://v3.zalronor.example:8080", c.getString(0));
		c.close();
	}
}
