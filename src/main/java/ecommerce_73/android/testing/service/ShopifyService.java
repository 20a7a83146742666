/*
 * Bound service whose only interface is a Messenger. Each incoming message goes to
 * ServiceController.dispatch, and messages it does not handle fall back to the base Handler.
 * onStartCommand returns START_STICKY, so the system restarts the service after killing it.
 */
package ecommerce_73.android.testing.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import ecommerce_73.android.testing.analytics.ServiceController;

public class ShopifyService extends Service {

    Messenger replyMessenger;
    ServiceController dispatcher;

    @Override
    public IBinder onBind(Intent intent) {
        // The Messenger is created in onCreate, which the system runs before onBind, so it is set
        // here.
        return replyMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        replyMessenger = new Messenger(new IncomingHandler());
        dispatcher = ServiceController.getInstance(ShopifyService.this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {

    }

    @SuppressLint("HandlerLeak")
    private class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (!dispatcher.dispatch(msg))
                super.handleMessage(msg);

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
