/*
 * Stands in for the offer wall SDK's download task: one app's package being fetched by
 * DownloadService (state 1 running, 2 done, 3 paused, 4 failed; progress in percent). Serializable,
 * as the screens keep the tasks in the download folder between runs.
 */
package com.norvarel.jifenqiang.download;

import java.io.Serializable;

public class DownloadTask implements Serializable {

    private static final long serialVersionUID = 1L;

    public int softId;
    public String appName;
    public String iconUrl;
    public String downloadUrl;
    public String packageName;
    public String filePath;
    public long fileSize;
    public int progress;
    public long downloadedSize;
    public int state;
    public int adZone;
    public int currId;
    public int taskType;
    public String rebate;
    public String versionName;
    public String fileName;
    public long startTime;
    public int madType;

    public DownloadTask(int softId, String appName, String iconUrl, String downloadUrl, String packageName,
            String filePath, long fileSize, int progress, long downloadedSize, int state, int adZone, int currId,
            int taskType, String rebate, String versionName, String fileName, long startTime, int madType) {
        this.softId = softId;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.progress = progress;
        this.downloadedSize = downloadedSize;
        this.state = state;
        this.adZone = adZone;
        this.currId = currId;
        this.taskType = taskType;
        this.rebate = rebate;
        this.versionName = versionName;
        this.fileName = fileName;
        this.startTime = startTime;
        this.madType = madType;
    }
}
