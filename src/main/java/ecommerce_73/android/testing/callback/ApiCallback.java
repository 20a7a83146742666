/*
 * Three hooks for a request's start, success and error, with success and error payloads typed only
 * as Object.
 */
package ecommerce_73.android.testing.callback;

public interface ApiCallback {
	void onStart();
    void onSuccess(Object data);
    void onError(Object data);
}
