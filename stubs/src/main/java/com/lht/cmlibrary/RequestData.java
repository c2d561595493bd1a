package com.lht.cmlibrary;

/**
 * Stands in for the outside library's RequestData: what a web service call hands to its callback.
 */
public class RequestData
{
	/** The response body as text. */
	public String responseData;

	public RequestData(String responseData)
	{
		this.responseData = responseData;
	}
}
