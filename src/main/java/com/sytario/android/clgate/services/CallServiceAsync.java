/*
 * Sends one file as a single-part multipart POST off the main thread. The file path comes from the
 * first execute argument, and the reply text goes back on the main thread to a method named by the
 * caller.
 */
package com.sytario.android.clgate.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads an image file to url as a multipart form file named fileName; the reply text goes to
 * method(String) on the context where the context has that method.
 */
public class CallServiceAsync extends AsyncTask<String, Void, String>
{
	private static final String BOUNDARY = "----ImageUploadBoundary";

	private Context context;
	private String url;
	private String fileName;
	private String method;

	public CallServiceAsync(Context context, String url, String fileName, String method)
	{
		this.context = context;
		this.url = url;
		this.fileName = fileName;
		this.method = method;
	}

	@Override
	protected String doInBackground(String... params)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try
			{
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				OutputStream out = connection.getOutputStream();
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"uploaded_file\"; filename=\""
						+ fileName + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
				// params[0] must be the file path, so execute needs at least one argument.
				InputStream in = new FileInputStream(params[0]);
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, count);
				}
				in.close();
				// The closing delimiter is the boundary followed by two dashes, preceded by a CRLF
				// that ends the file bytes.
				out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
				out.close();
				return WebServiceUtility.readAll(connection.getInputStream());
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (IOException e)
		{
			Log.e("CallServiceAsync", "upload failed", e);
			// A null result makes onPostExecute skip the callback, so a failed upload shows only
			// in the log.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String reply)
	{
		if (reply != null)
		{
			// The context's class or a superclass must declare this method with exactly one String
			// parameter; when none matches, invoke returns false and the reply is dropped without
			// notice.
			WebServiceUtility.invoke(context, method, String.class, reply);
		}
	}
}
