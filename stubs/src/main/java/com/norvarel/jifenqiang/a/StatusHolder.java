/*
 * Stands in for the offer wall SDK's status of the app whose trial JiFenQiangService watches.
 */
package com.norvarel.jifenqiang.a;

public class StatusHolder {
    public int status;
    public int appId;
    public long startTime;
    public String extra1;
    public String extra2;
    public String extra3;
}
