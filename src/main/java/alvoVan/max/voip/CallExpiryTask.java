/*
 * TimerTask that, when its timer fires, releases the service's call if the call has not connected
 * by then; a connected call is left alone.
 */
package alvoVan.max.voip;

import android.util.Log;

import java.util.TimerTask;

import zalronor.max.voip.VoipService;

public final class CallExpiryTask extends TimerTask
{
    final VoipService service;

    public CallExpiryTask(VoipService service)
    {
        super();
        this.service = service;
    }

    @Override
    public final void run()
    {
        if(!service.isCallConnected())
        {
            service.releaseCall();
            Log.v("ua.service", "call  expired, release the call...");
        }
    }
}
