package ecommerce_73.android.testing.network;

import a.a.a.a.e_2;

/**
 * All three overrides are empty. A subclass must override each one it needs to react to.
 */
public abstract class ResponseHandler extends com.a.a.a.c {
	@Override
	public void a(int statusCode, e_2[] headers, byte[] responseBody, Throwable error) {}

	@Override
	public void a(int statusCode) {}

	@Override
	public void a(int statusCode, e_2[] headers, byte[] responseBody) {}
}
