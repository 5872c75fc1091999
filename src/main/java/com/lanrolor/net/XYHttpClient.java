/*
 * Holds two lazily built, shared HTTP clients: an AsyncHttpClient behind asyncPost, and a blocking
 * DefaultHttpClient with a thread-safe connection pool behind post, get, postFile and
 * checkUrlByGetMethod. The blocking calls run on the caller's thread. post and get ask for gzip
 * and decode the body with the response charset, or with UTF-8 when none is given. Failures are
 * logged and turned into plain results: "" from post, null from get, false from the URL check, or
 * onFailure on the handler for postFile. ShutDown closes both pools and clears the fields, so the
 * next call builds fresh clients.
 */
package com.lanrolor.net;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class XYHttpClient {
	private static final String TAG = "XYHttpClient";
	/**
	 * Created on first use by getXYHttpClient and set back to null by ShutDown.
	 */
	private static AsyncHttpClient mHttpClient;
	private static HttpClient mSyncHttpClient;

	private XYHttpClient() {
	}

	/**
	 * Synchronized on the class so that threads racing on first use end up sharing one client
	 * instead of building two.
	 */
	private synchronized static AsyncHttpClient getXYHttpClient() {
		if (mHttpClient == null) {
			mHttpClient = new AsyncHttpClient();
		}
		return mHttpClient;
	}

	/**
	 * Builds the blocking client once, with HTTP/1.1 and a UTF-8 content charset. It uses 20000 ms
	 * limits for waiting on a pooled connection, for connecting and for reading, and registers
	 * http on port 80 and https on 443.
	 */
	private synchronized static HttpClient getSyncXYHttpClient() {
		if (mSyncHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			// HttpClient中的参数配置
			// 设置版本
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// 设置编码
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// With expect-continue on, a request with a body sends an Expect: 100-continue header
			// and waits for the server's interim reply before sending the body.
			HttpProtocolParams.setUseExpectContinue(params, true);
			// 设置用户代理
			HttpProtocolParams.setUserAgent(params,
					AsyncHttpClient.getUserAgentInfo());
			ConnManagerParams.setTimeout(params, 20000);
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			// 使用系统默认的SSLSocketFactory
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			// 设置http/https请求---初始化HttpClient的参数
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", sf, 443));
			// The thread-safe manager pools connections, so the one shared client can serve calls
			// from several threads at once.
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			// HttpClient对象
			mSyncHttpClient = new DefaultHttpClient(conMgr, params);
		}
		return mSyncHttpClient;
	}

	/**
	 * Same as post with returnStateCode false, so an empty body or a failed request yields "".
	 */
	public static String post(String url, NameValuePair... params) {
		return post(url, false, params);
	}

	/**
	 * 
	 * @param returnStateCode
	 *            是否在出错时返回HTTP状态码，应用方可根据状态码识别服务器状态
	 */
	public static String post(String url, boolean returnStateCode,
			NameValuePair... params) {
		// Returns the decoded body whatever the status, since a non-200 status is only logged. For
		// example, a 500 with body "err" returns "err", while a 500 with an empty body returns
		// "500" if returnStateCode is true and "" otherwise. Any exception returns "".
		String strReponseContent = null;
		try {
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			for (NameValuePair p : params) {
				formparams.add(p);
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,
					HTTP.UTF_8);
			HttpPost request = new HttpPost(url);
			request.setHeader("Connection", "Keep-Alive");
			// The server decides whether to compress, which is why the body is checked below for a
			// gzip Content-Encoding.
			request.addHeader("Accept-Encoding", "gzip");
			request.setEntity(entity);
			HttpClient client = getSyncXYHttpClient();
			HttpResponse response = client.execute(request);
			int nStatesCode = response.getStatusLine().getStatusCode();
			if (nStatesCode != HttpStatus.SC_OK) {
				Log.d(TAG, "请求失败:" + request.toString());
			}

			// The charset comes from the Content-Type header; when it names none, UTF-8 is
			// assumed.
			String strContentCharSet = EntityUtils.getContentCharSet(response
					.getEntity());
			if (TextUtils.isEmpty(strContentCharSet)) {
				strContentCharSet = "UTF-8";
			}

			StringBuffer m_sbReponseContent = new StringBuffer();
			Header contentEncoding = response.getEntity()
					.getContentEncoding();
			// Gzip bodies are read line by line and rejoined, so every line, the last included,
			// ends with \r\n whatever breaks the server sent; e.g. "a\nb" becomes "a\r\nb\r\n".
			if (contentEncoding != null
					&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				InputStream is = new GZIPInputStream(response
						.getEntity().getContent());
				InputStreamReader isr = new InputStreamReader(is,
						strContentCharSet);
				BufferedReader br = new BufferedReader(isr);
				try {
					String tempbf;
					while ((tempbf = br.readLine()) != null) {
						m_sbReponseContent.append(tempbf);
						m_sbReponseContent.append("\r\n");
					}

					strReponseContent = m_sbReponseContent.toString();
				} finally {
					// 关闭流
					is.close();
					isr.close();
					br.close();
				}
			} else {
				// A failure while reading an uncompressed body is swallowed here, which leaves the
				// content null so the status-code fallback below applies.
				try {
					strReponseContent = EntityUtils.toString(
							response.getEntity(), strContentCharSet);
				} catch (Exception e) {
				}
			}

			String s = returnStateCode ? "" + nStatesCode : "";
			return TextUtils.isEmpty(strReponseContent) ? s
					: strReponseContent;

		} catch (Exception e) {
			if (!TextUtils.isEmpty(e.getMessage())) {
				Log.w(TAG, e.getMessage());
			}
			return "";
		}
	}

	/**
	 * Hands the request to the shared async client; the outcome reaches the handler only through
	 * its callbacks.
	 */
	public static void asyncPost(String url, RequestParams params,
			AsyncHttpResponseHandler resHandler) {

		getXYHttpClient().post(url, params, resHandler);
	}

	/**
	 * Copies each pair into RequestParams by name and value before posting; the List overload
	 * below does the same.
	 */
	public static void asyncPost(String url,
			AsyncHttpResponseHandler resHandler, NameValuePair... params) {
		RequestParams rp = new RequestParams();
		for (NameValuePair p : params) {
			rp.put(p.getName(), p.getValue());
		}
		asyncPost(url, rp, resHandler);
	}

	public static void asyncPost(String url,
			AsyncHttpResponseHandler resHandler, List<NameValuePair> params) {
		RequestParams rp = new RequestParams();
		for (NameValuePair p : params) {
			rp.put(p.getName(), p.getValue());
		}
		asyncPost(url, rp, resHandler);
	}

	/**
	 * Blocking multipart upload despite the async handler. onSuccess runs with the body, or
	 * onFailure when the upload fails. Files that do not exist are skipped.
	 */
	public static void postFile(String url,
			final AsyncHttpResponseHandler resHandler,
			final List<NameValuePair> params, UploadFile[] files) {
		// Every callback in this method is called directly on the calling thread, not posted to a
		// looper.
		if (params == null) {
			resHandler.onFailure(new NullPointerException(), "参数为空");
			return;
		}
		String string = null;
		try {

			// The listener forwards each percentage to resHandler.onProgress and returns false, so
			// CustomMultipartEntity never calls this onFinish.
			CustomMultipartEntity mpEntity = new CustomMultipartEntity(
					new CustomMultipartEntity.ProgressListener() {
						@Override
						public boolean onProgress(int progress) {
							resHandler.onProgress(progress);
							return false;
						}

						@Override
						public void onFinish() {
							resHandler.onFailure(new RuntimeException(), "上传失败："
									+ params.toString());
						}
					});
			// Parameters whose value is null or empty are left out; the rest are sent as UTF-8
			// text parts.
			for (NameValuePair fp : params) {
				if (!TextUtils.isEmpty(fp.getValue())) {
					mpEntity.addPart(fp.getName(),
							new StringBody(fp.getValue(), Charset
									.forName(HTTP.UTF_8)));
				}
			}

			// Each existing file is sent as application/octet-stream under its form name; a path
			// that does not exist is skipped without any callback.
			for (UploadFile formFile : files) {
				File file = new File(formFile.getFilePath());
				if (file != null && file.exists()) {
					mpEntity.addPart(formFile.getFormName(), new FileBody(file,
							"application/octet-stream"));
				}
			}

			// Set only after every part is added, because the progress percentages divide by the
			// full entity length; e.g. 51200 of 204800 bytes reports 25.
			mpEntity.setContentLength(mpEntity.getContentLength());

			HttpPost post = new HttpPost(url);

			post.setEntity(mpEntity);

			HttpClient client = getSyncXYHttpClient();
			HttpResponse response = client.execute(post);
			int nStatesCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 reports onFailure and returns without reading the body.
			if (nStatesCode != HttpStatus.SC_OK) {
				resHandler.onFailure(new RuntimeException(), "上传失败:"
						+ mpEntity.toString());
				return;
			}
			// Without a charset argument, EntityUtils uses the charset in the response header, or
			// ISO-8859-1 if it names none.
			string = EntityUtils.toString(response.getEntity());

		} catch (Exception e) {
			if (!TextUtils.isEmpty(e.getMessage())) {
				Log.w(TAG, e.getMessage());
			}
			// Any exception while building, sending or reading the request ends here in onFailure,
			// carrying that exception.
			resHandler.onFailure(e, "上传失败：" + e.getMessage());
			return;
		}

		// An empty body still counts as success and reaches onSuccess as "".
		if (string == null) {
			string = "";
		}

		resHandler.onSuccess(string);
	}

	public static String get(String url) {

		// Like post, returns the decoded body even for a non-200 status, but gives null instead of
		// "" when the request or the reading fails. Only the three caught exception types map to
		// null; an unchecked exception, such as an invalid URL rejected by HttpGet, reaches the
		// caller.
		String strReponseContent = null;
		try {
			HttpGet request = new HttpGet(url);
			request.setHeader("Connection", "Keep-Alive");
			request.addHeader("Accept-Encoding", "gzip");
			HttpClient client = getSyncXYHttpClient();
			HttpResponse response = client.execute(request);
			int nStatesCode = response.getStatusLine().getStatusCode();
			if (nStatesCode != HttpStatus.SC_OK) {
				Log.d(TAG, "请求失败:" + request.toString());
			}

			String strContentCharSet = EntityUtils.getContentCharSet(response
					.getEntity());
			if (TextUtils.isEmpty(strContentCharSet)) {
				strContentCharSet = "UTF-8";
			}

			StringBuffer m_sbReponseContent = new StringBuffer();
			Header contentEncoding = response.getEntity()
					.getContentEncoding();
			// Same gzip handling as in post, with lines rejoined using \r\n.
			if (contentEncoding != null
					&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				InputStream is = new GZIPInputStream(response
						.getEntity().getContent());
				InputStreamReader isr = new InputStreamReader(is,
						strContentCharSet);
				BufferedReader br = new BufferedReader(isr);
				try {
					String tempbf;
					while ((tempbf = br.readLine()) != null) {
						m_sbReponseContent.append(tempbf);
						m_sbReponseContent.append("\r\n");
					}

					strReponseContent = m_sbReponseContent.toString();
				} finally {
					// 关闭流
					is.close();
					isr.close();
					br.close();
				}
			} else {	
				// Unlike in post, a read failure here is not swallowed on the spot; an IOException
				// goes to the catch below and the method returns null.
				strReponseContent = EntityUtils.toString(
						response.getEntity(), strContentCharSet);
			}

			return strReponseContent == null ? null : strReponseContent;

		} catch (UnsupportedEncodingException e) {
			if (!TextUtils.isEmpty(e.getMessage())) {
				Log.w(TAG, e.getMessage());
			}
		} catch (ClientProtocolException e) {
			if (!TextUtils.isEmpty(e.getMessage())) {
				Log.w(TAG, e.getMessage());
			}
		} catch (IOException e) {
			if (!TextUtils.isEmpty(e.getMessage())) {
				Log.w(TAG, e.getMessage());
			}
		}
		return null;
	}

	public static boolean checkUrlByGetMethod(String urlSpec) {
		// True only for a 2xx status with a declared length above zero, so a reply with no
		// declared length (-1) or with length 0 counts as invalid even when the server answers.
		boolean isUrlValid = false;
		try {
			HttpGet httpGet = new HttpGet(urlSpec);
			HttpResponse response;
			response = getSyncXYHttpClient().execute(httpGet);
			if (response.getStatusLine().getStatusCode() >= 200
					&& response.getStatusLine().getStatusCode() < 300) { 
				HttpEntity entity = response.getEntity();
				if (entity.getContentLength() > 0) {
					isUrlValid = true;
				}
			}
			// Aborting releases the connection without reading the remaining body.
			httpGet.abort();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isUrlValid;
	}

	/**
	 * Shuts down both connection pools and nulls the fields, so the next getter call builds new
	 * clients.
	 */
	public static void ShutDown() {
		if (mHttpClient != null) {
			mHttpClient.getHttpClient().getConnectionManager().shutdown();
			mHttpClient = null;
		}

		if (mSyncHttpClient != null) {
			mSyncHttpClient.getConnectionManager().shutdown();
			mSyncHttpClient = null;
		}
	}
}
