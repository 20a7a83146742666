/*
 * Base activity that starts ShopifyService and binds to it, then lets subclasses send it Message
 * objects through a Messenger wrapped around the service's binder. onCreate creates the reply
 * Messenger and fetches the shared AppConfigManager and ConnectivityChecker instances before
 * binding, so every message sent afterwards can carry a reply target. Subclasses learn of
 * connection changes through two empty hook methods, and the binding is released in onDestroy.
 */
package ecommerce_73.android.testing.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import ecommerce_73.android.testing.analytics.AppConfigManager;
import ecommerce_73.android.testing.network.ConnectivityChecker;
import ecommerce_73.android.testing.service.ShopifyService;

public class BaseActivity extends AppCompatActivity {

	private Messenger serviceMessenger = null;
	private ServiceConnection serviceConnection = null;
	private Messenger replyMessenger;

	protected Toolbar toolbar = null;
	protected AppConfigManager configManager;
	protected ConnectivityChecker connectivityChecker;

	private void bindShopifyService() {
		// The null check keeps one connection per activity. startService keeps the service running
		// apart from this binding, and bindService with flags 0 does not create the service by
		// itself.
		if (serviceConnection == null) {
			startService(new Intent(this, ShopifyService.class));

			serviceConnection = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName className, IBinder iBinderService) {
					// Wrap the binder received from the service in a Messenger.
					serviceMessenger = new Messenger(iBinderService);
					onShopifyServiceConnected(className, iBinderService);
				}

				@Override
				public void onServiceDisconnected(ComponentName className) {
					// Called when the connection to the service is lost.
					serviceMessenger = null;
					// Unbinding here drops the connection entirely, so no reconnect callback
					// follows; serviceConnection stays non-null, so bindShopifyService will not
					// bind again.
					unbindService(serviceConnection);
					onShopifyServiceDisconnected(className);
				}
			};

			bindService(new Intent(this, ShopifyService.class), serviceConnection, 0);
		}
	}

	public void sendMessage(int action, Bundle bundle) {
		// Replies to these messages are delivered to this activity's IncomingHandler.
		sendMessageWithReply(action, bundle, replyMessenger);
	}

	public void sendMessageWithReply(int action, Bundle bundle, Messenger replyTo) {
		// Messages sent before the service connects, or after it disconnects, are dropped without
		// notice; any exception from send is printed and swallowed.
		if (serviceMessenger != null) {
			Message msg = new Message();
			msg.what = action;
			msg.setData(bundle);
			msg.replyTo = replyTo;
			try {
				serviceMessenger.send(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void onShopifyServiceDisconnected(ComponentName className) {

	}

	protected void onShopifyServiceConnected(ComponentName className, IBinder iBinderService) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		replyMessenger = new Messenger(new IncomingHandler());

		configManager = AppConfigManager.getInstance(this);

		connectivityChecker = ConnectivityChecker.getInstance(this);

		bindShopifyService();
	}

	@SuppressLint("HandlerLeak")
	private class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// If unbinding through the activity throws, the same connection is unbound through the
			// application context instead.
			unbindService(serviceConnection);
		} catch (Exception e) {
			getApplicationContext().unbindService(serviceConnection);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Always returns true, so the options menu is displayed even though nothing is added to it
		// here.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}
}
