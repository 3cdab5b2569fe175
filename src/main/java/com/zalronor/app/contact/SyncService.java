/*
 * Bound service exposing one process-wide ContactSyncAdapter, created under a lock on the first
 * onCreate with the application context and reused by later service instances.
 */
package com.zalronor.app.contact;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {

  private static final Object lock = new Object();

  private static ContactSyncAdapter syncAdapter = null;

  @Override
  public IBinder onBind(final Intent intent) {
    return SyncService.syncAdapter.getSyncAdapterBinder();
  }

  @Override
  public void onCreate() {
    synchronized (SyncService.lock) {
      if (SyncService.syncAdapter == null) {
        SyncService.syncAdapter = new ContactSyncAdapter(this.getApplicationContext());
      }
    }
  }

}
