/*
 * Base handler whose failure, retry and success callbacks do nothing, so subclasses override only
 * the outcomes they need.
 */
package ecommerce_73.android.testing.network;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class ResponseHandler extends AsyncHttpResponseHandler {
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {}

	@Override
	public void onRetry(int statusCode) {}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {}
}
