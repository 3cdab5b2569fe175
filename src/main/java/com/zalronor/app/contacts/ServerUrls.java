package com.zalronor.app.contacts;

import alvoVan.max.db.UserDataStore;

/**
 * Server hosts and paths of the requests, read from the app's settings: the HBSystem row
 * (SystemTable columns, seeded from SystemDefaults). Changing that row moves the requests.
 */
public final class ServerUrls {

    private static String value(String column) {
        return UserDataStore.getSystemValue(column);
    }

    /** Main server: BaseRequest's default, and the general and account requests. */
    public static String getDefaultServer() {
        return value("vMastDomain");
    }

    public static String getDefaultBackupServer() {
        return value("vSlaveDomain");
    }

    public static String getDefaultPath() {
        return value("domainPage");
    }

    public static String getServerUrl() {
        return value("vMastDomain");
    }

    public static String getBackupServerUrl() {
        return value("vSlaveDomain");
    }

    public static String getServerPath() {
        return value("domainPage");
    }

    public static String getPrimaryServer() {
        return value("vMastDomain");
    }

    public static String getSecondaryServer() {
        return value("vSlaveDomain");
    }

    public static String getServicePath() {
        return value("domainPage");
    }

    public static String getRequestPath() {
        return value("domainPage");
    }

    /** Business server: pay items, redeem codes, registration time. */
    public static String getBusinessHost() {
        return value("dMastDomain");
    }

    public static String getBusinessBackupHost() {
        return value("dSlaveDomain");
    }

    /** Registration and login server. */
    public static String getUserHost() {
        return value("regMastDomain");
    }

    public static String getUserBackupHost() {
        return value("regSlaveDomain");
    }

    /** Talk-time server. */
    public static String getCallListUrl() {
        return value("talkMastDomain");
    }

    public static String getBackupCallListUrl() {
        return value("talkSlaveDomain");
    }

    /** Contacts backup server. */
    public static String getContactsHost() {
        return value("contactMastDomain");
    }

    public static String getContactsBackupHost() {
        return value("contactSlaveDomain");
    }

    /** Social server: friends, friend list, black list. */
    public static String getMemberPrimaryServer() {
        return value("snsMastDomain");
    }

    public static String getMemberSecondaryServer() {
        return value("snsSlaveDomain");
    }

    public static String getMemberServicePath() {
        return value("snsDomainPage");
    }

    public static String getFriendServer() {
        return value("snsMastDomain");
    }

    public static String getFriendBackupServer() {
        return value("snsSlaveDomain");
    }

    public static String getFriendPath() {
        return value("snsDomainPage");
    }

    public static String getVerifyHost() {
        return value("snsMastDomain");
    }

    public static String getVerifyBackupHost() {
        return value("snsSlaveDomain");
    }

    public static String getSecondaryRequestPath() {
        return value("snsDomainPage");
    }

    /** Address voice messages are uploaded to (RecordResultListener). */
    public static String getUploadPath() {
        return value("uploadDomain");
    }

    /** Payment server: UnionPay and WeChat Pay orders. */
    public static String getPayServer() {
        return value("cMastDomain");
    }

    public static String getPayBackupServer() {
        return value("cSlaveDomain");
    }

    public static String getWechatPayServer() {
        return value("cMastDomain");
    }

    public static String getWechatPayPath() {
        return value("domainPage");
    }
}
