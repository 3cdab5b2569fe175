/*
 * Defines the HBSystem table: its column names, index-aligned SQL types, and the single row
 * onCreate inserts, where defaultValues[k] is bound to columnNames[k + 1] because id is skipped.
 */
package alvoVan.max.db;

import alvoVan.max.db.defaults.SystemDefaults;

public final class SystemTable
{
	/**
	 * Pairing example: userPhone is column 3 and gets defaultValues[2], an empty string, while
	 * userlevel, column 6, starts as "-1" and runTimes as "0"; the missingCall columns start with
	 * the dMastDomain and dSlaveDomain values.
	 */
	public static final String[] columnNames =
	{
			"id", "VERSION", "f", "userPhone", "account", "password", "userlevel", "usersetinfo", "nickname", "userhead", "proxy",
			"voipAddress", "voipFlag", "vMastDomain", "vSlaveDomain", "dMastDomain", "dSlaveDomain", "cMastDomain", "cSlaveDomain",
			"proxyDomain", "domainPage", "talkMastDomain", "talkSlaveDomain", "contactMastDomain", "contactSlaveDomain",
			"missingCallMastDomain", "missingCallSlaveDomain", "telecomCmwapdomain", "snsMastDomain", "snsSlaveDomain",
			"snsDomainPage", "runTimes", "regMastDomain", "regSlaveDomain", "smsDomainPage", "lottryRegister", "lottryLogin",
			"field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "field10",
			"uploadDomain"
	};

	/**
	 * One value per column after id, 47 in all. Inserting or reordering a column means changing
	 * this array at the same position.
	 */
	public static final String[] defaultValues =
	{
			"608350000", SystemDefaults.fValue, "", "", "", "-1", "", "", "", "", SystemDefaults.voipAddress, "1",
			SystemDefaults.vMastDomain, SystemDefaults.vSlaveDomain, SystemDefaults.dMastDomain,
			SystemDefaults.dSlaveDomain, SystemDefaults.cMastDomain, SystemDefaults.cSlaveDomain,
			"http://10.0.0.172:80", SystemDefaults.domainPage, SystemDefaults.talkMastDomain,
			SystemDefaults.talkSlaveDomain, SystemDefaults.contactMastDomain, SystemDefaults.contactSlaveDomain,
			SystemDefaults.dMastDomain, SystemDefaults.dSlaveDomain, "http://10.0.0.200:80",
			SystemDefaults.snsMastDomain, SystemDefaults.snsSlaveDomain, SystemDefaults.snsDomainPage, "0",
			SystemDefaults.regMastDomain, SystemDefaults.regSlaveDomain, "/pull", SystemDefaults.lottryRegister,
			SystemDefaults.lottryLogin, SystemDefaults.field1, "", "", "", "", "", "", "", "", "",
			SystemDefaults.uploadDomain
	};

	/**
	 * Must keep the same length and order as columnNames, since onCreate reads both arrays with
	 * one index; every column after id is VARCHAR, so defaults such as "-1" are stored as text.
	 */
	public static final String[] columnTypes =
	{
		"INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR"
	};
}
