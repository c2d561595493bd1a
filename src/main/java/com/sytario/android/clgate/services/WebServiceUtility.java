/*
 * Sends form-encoded POST requests on an AsyncTask, then, back on the main thread, uses reflection
 * to call either the named method with the reply wrapped in RequestData or onErrorServiceCallback
 * with the error text. post and readAll do the network work, and invoke finds and calls the
 * callback.
 */
package com.sytario.android.clgate.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lht.cmlibrary.RequestData;
import com.sytario.android.clgate.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a request to the web service (the web_service_url setting) off the main thread and hands
 * the reply to a method of the target on the main thread.
 */
public class WebServiceUtility
{
	private static final String TAG = "WebServiceUtility";

	public static void makeCallToWebService(Context context, Object target, HashMap<String, Object> data)
	{
		// Replies go to onDataResponseFromService when the caller names no method.
		makeCallToWebService(context, target, data, "onDataResponseFromService");
	}

	public static void makeCallToWebService(Context context, Object target, HashMap<String, Object> data,
			String method)
	{
		// The URL resource is read on the calling thread, and each call starts a new task; execute
		// must run on the main thread.
		new ServiceTask(context.getString(R.string.web_service_url), target, data, method).execute();
	}

	/** Posts each entry of data as a form field and returns the body; an IO error or a non-2xx status throws. */
	static String post(String address, HashMap<String, Object> data) throws IOException
	{
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, Object> entry : data.entrySet())
		{
			if (form.length() > 0)
			{
				form.append('&');
			}
			// Keys and values are URL-encoded as UTF-8 and joined with & in the HashMap's
			// unspecified iteration order; a param value {"a":1} becomes param=%7B%22a%22%3A1%7D.
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		try
		{
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			// Any status outside 200 to 299, such as 404, becomes an IOException with the message
			// "HTTP 404", which ServiceTask passes to onErrorServiceCallback.
			if (code < 200 || code > 299)
			{
				throw new IOException("HTTP " + code);
			}
			return readAll(connection.getInputStream());
		}
		finally
		{
			connection.disconnect();
		}
	}

	/** Reads the stream to its end as UTF-8 text and closes it. */
	public static String readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1)
		{
			bytes.write(buffer, 0, count);
		}
		in.close();
		// Decoding once at the end keeps multi-byte characters intact even when a buffer read
		// splits them.
		return bytes.toString("UTF-8");
	}

	/** Calls target.name(argument) where the target's class has such a method; false when it has none. */
	static boolean invoke(Object target, String name, Class<?> type, Object argument)
	{
		// Searches from the target's own class up through its superclasses. getDeclaredMethod also
		// finds private methods, which is why setAccessible is needed, and the parameter type must
		// match exactly, so a method taking Object is not found for RequestData.class.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Method m = c.getDeclaredMethod(name, type);
				m.setAccessible(true);
				m.invoke(target, argument);
				return true;
			}
			catch (NoSuchMethodException e)
			{
				// look in the superclass
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
			catch (InvocationTargetException e)
			{
				// An exception thrown by the callback itself is rethrown inside a
				// RuntimeException, so it surfaces on the thread that called invoke.
				throw new RuntimeException(e.getCause());
			}
		}
		return false;
	}

	private static class ServiceTask extends AsyncTask<Void, Void, String>
	{
		private final String address;
		private final Object target;
		private final HashMap<String, Object> data;
		private final String method;
		private String error;

		ServiceTask(String address, Object target, HashMap<String, Object> data, String method)
		{
			this.address = address;
			this.target = target;
			this.data = data;
			this.method = method;
		}

		@Override
		protected String doInBackground(Void... params)
		{
			try
			{
				return post(address, data);
			}
			catch (IOException e)
			{
				// String.valueOf turns a null message into the text "null" rather than passing
				// null on.
				error = String.valueOf(e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(String body)
		{
			// body is null only when post threw, since readAll never returns null.
			if (body == null)
			{
				Log.e(TAG, "call failed: " + error);
				invoke(target, "onErrorServiceCallback", RequestData.class, new RequestData(error));
			}
			else if (!invoke(target, method, RequestData.class, new RequestData(body)))
			{
				Log.e(TAG, target.getClass().getName() + " has no method " + method);
			}
		}
	}
}
