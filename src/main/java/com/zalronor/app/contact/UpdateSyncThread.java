/*
 * Brings the app's account in line with the device's phone numbers, using the id_phone snapshot
 * written by InitialSyncThread. An empty snapshot means a fresh start: the account is removed and
 * recreated and a full import runs. Otherwise each valid phone row of a current contact is matched
 * by its data row id: a known id with a changed number updates the app's copy, an unknown id gets
 * new rows as in the initial import, and ids left unmatched have copies of their saved numbers
 * deleted. Updates and deletes run as one batch after the loop, inserts per row.
 */
package com.zalronor.app.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class UpdateSyncThread extends Thread {

	final Context context;

	UpdateSyncThread(Context context) {
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		try {
			/**
			 * 读取已保存的phone_id - 号码
			 */
			SharedPreferences pref = context.getSharedPreferences("id_phone",
					Context.MODE_PRIVATE);
			// 查询手机所有phone_id
			@SuppressWarnings("rawtypes")
			HashMap allPhones = (HashMap) pref.getAll();
			// startInitialSync runs only when the account could be created; its thread then
			// registers the observer and clears syncing.
			if (allPhones == null || allPhones.isEmpty()) {
				ContactSyncManager.removeAccount(context);
				if (ContactSyncManager.createAccount(context)) {
					ContactSyncManager.startInitialSync(context);
				}
			} else {
				// Same role as in the initial import: contact id to the raw contact created in
				// this run, so a contact's further new numbers share it.
				HashMap<String, String> mappings = new HashMap<String, String>(); // contactId
																					// -
																					// rawContactId
																					// 映射关系
				SharedPreferences.Editor editor = pref.edit();// phone_id -
																// phone信息
				ArrayList<ContentProviderOperation> operationsInsert = new ArrayList<ContentProviderOperation>();
				// Updates and deletes collect here and run in one batch after the snapshot is
				// committed; inserts go through operationsInsert row by row.
				ArrayList<ContentProviderOperation> operationsUpdate = new ArrayList<ContentProviderOperation>();
				ContentResolver contentResolver = context
						.getContentResolver();
				// Inserts are cleared after each batch, so a new raw contact's insert sits at
				// index 0.
				int rowCount = 0; // 新raw_contact在批量操作中的下标
				String contactId;// contactId
				// 查询所有raw_contact
				Cursor cursorAllRawContacts = contentResolver
						.query(RawContacts.CONTENT_URI, new String[] {
								RawContacts.CONTACT_ID, RawContacts._ID,
								RawContacts.ACCOUNT_TYPE },
								RawContacts.AGGREGATION_MODE + "!=?" + " AND "
										+ RawContacts.DELETED + "!=1",
								new String[] { Integer
										.toString(RawContacts.AGGREGATION_MODE_SUSPENDED) },
								null);
				// Distinct contact ids of raw contacts that are neither deleted nor in suspended
				// aggregation mode.
				ArrayList<String> allContacts = new ArrayList<String>();
				if (cursorAllRawContacts != null) {
					while (cursorAllRawContacts.moveToNext()) {
						contactId = cursorAllRawContacts.getString(0);
						if (!allContacts.contains(contactId)) {
							allContacts.add(contactId);
						}
					}
					cursorAllRawContacts.close();
				}

				// 查询所有contacts2，并建立contactId到raw_contact_id的映射
				Cursor phoneCursor = contentResolver.query(
						Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID,
								Phone.DISPLAY_NAME, Phone.NUMBER,
								Phone.RAW_CONTACT_ID, Phone._ID }, null, null,
						null);

				String phoneNumber;
				// number - contactIds that still hold it on the device
				HashMap<String, ArrayList<String>> numberContacts = new HashMap<String, ArrayList<String>>();

				// Phone cursor columns: 0 contact id, 1 display name, 2 number, 3 raw contact id,
				// 4 phone data row id.
				if (phoneCursor != null) {
					while (phoneCursor.moveToNext()) {
						contactId = phoneCursor.getString(0);
						if (allContacts.contains(contactId)) {
							phoneNumber = ContactSyncManager.normalizePhone(phoneCursor
									.getString(2));
							// 无效手机号码
							if (!ContactSyncManager.isValidPhone(phoneNumber)) {
								// A number that is now invalid is skipped before its id leaves
								// allPhones, so its saved copy is deleted at the end like a
								// removed row.
								continue;
							}
							// Recorded for every valid number, changed or not, so the delete step
							// can spare contacts that still hold it.
							if (!numberContacts.containsKey(phoneNumber)) {
								numberContacts.put(phoneNumber, new ArrayList<String>());
							}
							numberContacts.get(phoneNumber).add(contactId);

							String phoneRowId = phoneCursor
									.getString(4);
							// Removing the id from allPhones marks its row as still present;
							// whatever remains after the loop was deleted or turned invalid on the
							// device.
							if (allPhones.containsKey(phoneRowId)) {
								// 手机通讯录中存在某条记录
								String savedNumber = (String) allPhones
										.get(phoneRowId);
								// 删除手机资源
								allPhones.remove(phoneRowId);
								// 若号码有修改，则在通讯录中修改
								if (phoneNumber.equals(savedNumber)) {
									// 无修改，跳过
									continue;
								}

								// 封装修改操作
								operationsUpdate
										.add(ContentProviderOperation
												.newUpdate(
														ContactsContract.Data.CONTENT_URI)
												.withValue(
														Phone.LABEL,
														"免费电话(" + phoneNumber
																+ ")")
												.withValue(ContactsContract.Data.DATA4,
														phoneNumber)
												.withSelection(
														ContactsContract.Data.MIMETYPE
																+ " =? AND "
																+ ContactsContract.Data.CONTACT_ID
																+ " =? AND "
																+ ContactsContract.Data.DATA4
																+ "=?",
														new String[] {
																AccountConstants.phoneMimeType,
																contactId,
																savedNumber })
												.build());
								// Example: row 42 saved as 13812345678 now reads 13912345678; the
								// update above finds that contact's app row with DATA4
								// 13812345678, rewrites its label and DATA4, and here the snapshot
								// takes the new number.
								editor.putString(
										phoneCursor.getString(4),
										phoneNumber);
								continue;
							} else {
								// 手机通讯录增加了记录
								editor.putString(
										phoneCursor.getString(4),
										phoneNumber);

								// A data row id missing from the snapshot is a new phone row; it
								// is saved and copied exactly as in the initial import.
								if (mappings.containsKey(contactId)) {
									// 该contactId已建立raw_contact并且有手机号
									// 插入data - raw_contact_id =
									// mappings中的raw_contact_id
									operationsInsert
											.add(ContentProviderOperation
													.newInsert(
															ContactsContract.Data.CONTENT_URI)
													.withValue(
															ContactsContract.Data.RAW_CONTACT_ID,
															mappings.get(contactId))
													.withValue(
															Phone.MIMETYPE,
															AccountConstants.phoneMimeType)
													.withValue(
															Phone.TYPE,
															AccountConstants.phoneDataType)
													.withValue(
															Phone.LABEL,
															"免费电话("
																	+ phoneNumber
																	+ ")")
													.withValue(ContactsContract.Data.DATA4,
															phoneNumber)
													.withValue(
															ContactsContract.Data.DATA5,
															phoneCursor
																	.getString(1))
													.build());
								} else {
									// 该contactId没有建立raw_contact并且有手机号
									rowCount = operationsInsert.size();
									// 插入raw_contact - rawContactsInsertIndex
									operationsInsert
											.add(ContentProviderOperation
													.newInsert(
															RawContacts.CONTENT_URI)
													.withValue(
															RawContacts.ACCOUNT_TYPE,
															AccountConstants.accountType)
													.withValue(
															RawContacts.ACCOUNT_NAME,
															AccountConstants.accountName)
													.withValue(
															RawContacts.AGGREGATION_MODE,
															RawContacts.AGGREGATION_MODE_DEFAULT)
													.build());
									// 插入data
									// raw_contact_id - rawContactsInsertIndex
									operationsInsert
											.add(ContentProviderOperation
													.newInsert(
															ContactsContract.Data.CONTENT_URI)
													.withValueBackReference(
															ContactsContract.Data.RAW_CONTACT_ID,
															rowCount)
													.withValue(
															ContactsContract.Data.MIMETYPE,
															ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
													.withValue(
															ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
															phoneCursor
																	.getString(1))
													.build());
									// 插入data
									// raw_contact_id - rawContactsInsertIndex
									operationsInsert
											.add(ContentProviderOperation
													.newInsert(
															ContactsContract.Data.CONTENT_URI)
													.withValueBackReference(
															ContactsContract.Data.RAW_CONTACT_ID,
															rowCount)
													.withValue(
															Phone.MIMETYPE,
															AccountConstants.phoneMimeType)
													.withValue(
															Phone.TYPE,
															AccountConstants.phoneDataType)
													.withValue(
															Phone.LABEL,
															"免费电话("
																	+ phoneNumber
																	+ ")")
													.withValue(ContactsContract.Data.DATA4,
															phoneNumber)
													.withValue(
															ContactsContract.Data.DATA5,
															phoneCursor
																	.getString(1))
													.build());
								}

								// Each new phone row runs as its own insert batch. Example: an
								// unmapped contact yields three operations; the last result's URI
								// is its phone data row, whose RAW_CONTACT_ID is the new raw
								// contact's id.
								if (operationsInsert.size() > 0) {
									ContentProviderResult[] resultInsert = contentResolver
											.applyBatch(
													ContactsContract.AUTHORITY,
													operationsInsert);
									// 当插入新的raw_contact之后需建立关联关系
									if (resultInsert.length > 0
											&& operationsInsert.size() > 1) {
										// 获取插入后raw_contact的id
										operationsInsert.clear();
										Cursor rawContactCursor = contentResolver
												.query(resultInsert[resultInsert.length - 1].uri,
														new String[] { ContactsContract.Data.RAW_CONTACT_ID },
														null, null, null);
										if (rawContactCursor != null) {
											if (rawContactCursor
													.moveToNext()) {
												mappings.put(contactId,
														rawContactCursor
																.getString(0));
												// 批量恢复因插入而取消的关联关系
												operationsInsert
														.add(ContentProviderOperation
																.newUpdate(
																		ContactsContract.AggregationExceptions.CONTENT_URI)
																.withValue(
																		ContactsContract.AggregationExceptions.TYPE,
																		ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER)
																.withValue(
																		ContactsContract.AggregationExceptions.RAW_CONTACT_ID1,
																		phoneCursor
																				.getString(3))
																.withValue(
																		ContactsContract.AggregationExceptions.RAW_CONTACT_ID2,
																		rawContactCursor
																				.getString(0))
																.build());
												// The keep-together exception joins the device's raw
												// contact from column 3 with the new one so they
												// show as one contact.
												contentResolver
														.applyBatch(
																ContactsContract.AUTHORITY,
																operationsInsert);
											}
											rawContactCursor.close();
										}
									}
									// Emptied after each row whichever branch ran, so the next
									// batch starts at index 0.
									operationsInsert.clear();
								}
							}
						}
					}
					phoneCursor.close();
					operationsInsert.clear();

					// Each leftover entry was saved before but is now gone or invalid; its rows
					// are found by mime type and old number, skipping contacts that still hold
					// that number.
					if (!allPhones.isEmpty()) {
						// 遍历allPhones，然后删除通讯录里相应的联系人
						Iterator<Map.Entry<String, String>> iter = allPhones
								.entrySet().iterator();
						while (iter.hasNext()) {
							Map.Entry<String, String> entry = iter.next();
							// The id leaves the snapshot in the same commit as the other edits.
							editor.remove(entry.getKey());
							// Example: saved row 42 held 13812345678, which row 42 no longer has
							// but contact 7 still holds; the selection becomes mime type, DATA4
							// and CONTACT_ID!=7, so the app's rows with that number are deleted
							// for other contacts and contact 7 keeps its copy.
							StringBuilder selection = new StringBuilder(
									ContactsContract.Data.MIMETYPE + " =? AND "
											+ ContactsContract.Data.DATA4 + "=?");
							ArrayList<String> args = new ArrayList<String>();
							args.add(AccountConstants.phoneMimeType);
							args.add(entry.getValue());
							ArrayList<String> holders = numberContacts.get(entry.getValue());
							if (holders != null) {
								for (String holder : holders) {
									selection.append(" AND " + ContactsContract.Data.CONTACT_ID + "!=?");
									args.add(holder);
								}
							}
							operationsUpdate
									.add(ContentProviderOperation
											.newDelete(
													ContactsContract.Data.CONTENT_URI)
											.withSelection(selection.toString(),
													args.toArray(new String[args.size()]))
											.build());

						}
					}

					// The snapshot is committed before the device batch runs; if that batch
					// throws, the snapshot already holds the new state.
					editor.commit(); // 提交通讯录资源
					if (operationsUpdate.size() > 0) {
						contentResolver.applyBatch(ContactsContract.AUTHORITY,
								operationsUpdate);
					}
				}
				// On an exception the catch below registers the observer and clears syncing.
				ContactSyncManager.registerObserver(context);
				ContactSyncManager.syncing = false;
			}
		} catch (Exception e) {
			// A failure in either branch ends this pass; batches already applied stay, and the
			// observer is restored so later changes start a new pass.
			e.printStackTrace();
			ContactSyncManager.registerObserver(context);
			ContactSyncManager.syncing = false;
		}
	}

}
