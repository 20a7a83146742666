/*
 * Pairs an HTTP status code with its body text. HttpRequestClient.sendRequest fills one for each
 * response it reads, including a socket timeout.
 */
package ecommerce_73.android.testing.model;

public class ApiResponse {
	private int statusCode;
	private String body;
	
	public int getStatusCode() {
		return this.statusCode;
	}
	
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
	public void setBody(String body)
	{
		this.body = body;
	}
	
	public String getBody(){
		return this.body;
	}	
}
