/*
 * Handler that keeps pushing back an alarm that starts the service intent. Each message sets the
 * alarm 1,200,000 ms (20 minutes) ahead and queues the next message 120,000 ms (2 minutes) later.
 */
package alvoVan.max.voip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import zalronor.max.voip.VoipService;

final class AlarmHandler extends Handler
{
    final VoipService service;
    final Intent intent;
    final AlarmManager alarmManager;

    AlarmHandler(VoipService service, Intent intent, AlarmManager alarmManager)
    {
        super();
        this.service = service;
        this.intent = intent;
        this.alarmManager = alarmManager;
    }

    @Override
    public final void handleMessage(Message message)
    {
        PendingIntent pintent = PendingIntent.getService(service.getApplicationContext(), 0, intent, 0);
        // The PendingIntent is equal each time, so set() replaces the earlier alarm. While
        // messages keep arriving every 2 minutes, the alarm never reaches its deadline.
        alarmManager.set(3, SystemClock.elapsedRealtime() + 1200000L, pintent);
        sendEmptyMessageDelayed(0, 120000L);
    }
}
