/*
 * Stands in for the offer wall SDK's app bean: one app of the wall as the server's list and detail
 * give it (request.AppListRequest.parse), with the state of its download, trial and sign-in.
 */
package com.norvarel.jifenqiang.model;

import java.io.Serializable;

public class AppInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int appId;
    public int softId;
    public String packageName;
    public String appName;
    public String iconUrl = "";
    public String brief;
    public String description;
    public String howTo;
    public String appSize;
    public String captureUrls;
    public String apkFileName;
    public String apkUrl;
    public String unit = "积分";
    public String rebateUnit = "积分";
    public String rebate;
    public String signReward;
    public String[] rebates;
    public String[] extraRebates;
    public String[] stage1Config;
    public String[] stage2Config;
    public String[] step2Info;
    public String[] step3Info;
    public String[] step4Info;
    public String step1Time;
    public int appType;
    public int taskType = 272;
    public int stepState;
    public int signStatus;
    public int signAvailable;
    public int state;
    public int installedState = -1;
    public int status;
    public int stage;
    public int sourceType;
    public int continuous;
    public int freeMinutes;
    public int trialMinutes;
    public int adZone;
    public int downloadState;
    public boolean installFlag = true;
    public long startTime;
    public String extra1;
    public String extra2;
    public String extra3;

    /** The reward of the app's first step. */
    public String getRebate() {
        return rebate;
    }

    public String rebateText() {
        return rebate == null || rebate.length() == 0 ? null : rebate + rebateUnit;
    }
}
