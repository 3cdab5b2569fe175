/*
 * Stands in for the offer wall SDK's download manager handle (StatisticsAgent.downloadManager):
 * the SDK's receivers only test that it is there; the downloads themselves run in
 * download.DownloadManager.
 */
package com.norvarel.jifenqiang;

public final class SdkManager {
}
