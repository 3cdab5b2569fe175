package com.zalronor.app.util;

import android.app.NotificationManager;
import android.content.Context;

import alvoVan.max.db.dao.RecordDao;

import java.util.Date;

/**
 * Small checks and conversions of numbers: phone numbers, version numbers; and the removal of the
 * app's notifications when the app closes.
 */
public final class PhoneNumberValidator {

    /** A mobile number: 11 digits starting with 1. */
    public static boolean isValid(String phone) {
        return phone != null && phone.matches("1[0-9]{10}");
    }

    /**
     * A version as one number to compare: its digits ("604113010", or "6.0.4" as 604); 0 when it
     * has none or too many.
     */
    public static int parseVersion(String version) {
        if (version == null) {
            return 0;
        }
        try {
            return Integer.parseInt(version.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A push's arrival time ("yyyy-MM-dd HH:mm:ss") as the lists show times ("今天 09:30" …); the
     * text as it is when it is in another form.
     */
    public static String formatTime(String time) {
        Date date = RecordDao.parseDate(time, "yyyy-MM-dd HH:mm:ss");
        return date == null ? time : RecordDao.formatRelativeTime(date);
    }

    /** A version as the user reads it: "604113010" gives 4.1.1 (its 3rd to 5th digits); a short one stays as it is. */
    public static String toVersionName(String version) {
        if (version == null || version.length() <= 5) {
            return version;
        }
        return version.charAt(2) + "." + version.charAt(3) + "." + version.charAt(4);
    }

    /** Removes the app's notification with this id (an account's chat messages: the account's hashCode). */
    public static void clear(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /** Removes every notification the app shows (the app is closing). */
    public static void release(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
