/*
 * Application subclass that, at startup, reads CleverTap account credentials from string resources
 * and, only when both are present, switches the CleverTap SDK to them and registers its activity
 * lifecycle tracking, all before the normal application setup in super.onCreate().
 */
package ecommerce_73.android.testing;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;

import ecommerce_73.android.testing.resources.R;

public class MyApplication extends MultiDexApplication {

    private static Context instance;
    private String analyticsTag = "Analytics";

    private void initCleverTap() {
        String accountID = "";
        String accountToken = "";

        // Credentials come from string resources when none are set in code
        if(TextUtils.isEmpty(accountID)) {
            accountID = getString(R.string.clever_tap_account_id);
        }

        if(TextUtils.isEmpty(accountToken)) {
            accountToken = getString(R.string.clever_tap_token);
        }

        // If either resource is empty, CleverTap keeps its existing credentials and no lifecycle
        // callback is registered.
        if(!TextUtils.isEmpty(accountID) && !TextUtils.isEmpty(accountToken)) {
            CleverTapAPI.changeCredentials(accountID, accountToken);
            ActivityLifecycleCallback.register(this);
        }
    }

    @Override
    public void onCreate() {
        initCleverTap();
        super.onCreate();
        instance = this;
    }
}
