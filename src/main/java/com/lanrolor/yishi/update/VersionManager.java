/*
 * Checks a server for a newer app build and downloads the update package. getVersionServerInfo
 * blocks on a POST and returns a string map keyed by the INFO_KEY constants. getVersionInfo sends
 * the same POST asynchronously and hands a map or a message string to an OnHttpRequestCallback.
 * downloadNewApk runs a GET on a pooled thread, writes the body to a fixed file and posts
 * progress, success and failure messages to a DownloadHandler on the main looper, which forwards
 * them to the DownloadListener. The listener and handler are instance fields replaced on every
 * download call, so all messages go to whichever listener was set last.
 */
package com.lanrolor.yishi.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.net.JsonHttpResHandler;
import com.lanrolor.net.XYHttpClient;
import com.lanrolor.utils.PathUtils;
import com.lanrolor.utils.ThreadPoolUtils;
import com.lanrolor.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class VersionManager {
    private static final String TAG = "VersionManager";
    
    /**
     * Used here only to read the installed version code for comparison with the server's.
     */
    private Context m_cContext = null;

    /**
     * Expected value of the response's "code" field; any other value yields the error request
     * state.
     */
    private static final String SUCCESS = "SUCCESS";

    /**
     * Every map built by the version queries carries this key, set to INFO_VALUE_REQUEST_OK or
     * INFO_VALUE_REQUEST_ERROE.
     */
    public static final String INFO_KEY_REQUEST_STATE = "requestState";
    public static final String INFO_VALUE_REQUEST_OK = "ok";
    public static final String INFO_VALUE_REQUEST_ERROE = "error";

    public static final String INFO_KEY_LOCAL_VERSION = "localVersion";
    public static final String INFO_KEY_SERVER_VERSION = "serverVersion";
    public static final String INFO_KEY_DOWNURL = "downUrl";
    public static final String INFO_KEY_VERSION_INFO = "versionInfo";
    public static final String INFO_KEY_UPDATETYPE = "updateType";
    
    public static final String INFO_KEY_DOWNLOAD_PAGE_URL = "downloadPageUrl";

    public static final String VERSION_CHECK_ACTION = "appVersion";
    public static final String VERSION_CHECK_OS = "android/yidiandian";
    
    /**
     * Recreated on every downloadNewApk call.
     */
    private DownloadHandler mHandler;
    private DownloadListener mListener;
    
    /**
     * All three callbacks are delivered on the main thread through DownloadHandler; onProgress
     * receives whole percents, and its return value does not change how the message is handled.
     */
    public interface DownloadListener{
    	public void onSuccess(String sFilePath);
    	public boolean onProgress(int iProgress);
    	public void onFailed();
    }
    
    @SuppressWarnings ("deprecation")
    public VersionManager( Context context ) {
        m_cContext = context;
    }

    /**
     * Reads the local version code before posting os, version and command, then parses the reply.
     * Any exception, including a missing field or an unparsable response, is caught and only sets
     * the error state. On success the map holds five entries; on failure it holds just the request
     * state.
     */
    public Map< String , String > getVersionServerInfo( ) {
		int localVersionCode = Utils.getVersionCode(m_cContext);
       String response = XYHttpClient.post(
                URLConstants.OPENAPI_CONNECTOR , new NameValuePair[ ] {
                        new BasicNameValuePair( "os" , VERSION_CHECK_OS ) ,
                       new BasicNameValuePair( "version" , "20160607" ) ,
                        new BasicNameValuePair( "command" , VERSION_CHECK_ACTION ) } );
        Map< String , String > info = new HashMap< String , String >();
        try {
            JSONObject jsonObject = new JSONObject( response );
            Log.d("++++++",""+jsonObject);
            String code = jsonObject.getString( "code" );
            if ( SUCCESS.equals( code ) ) {
            	String json="";
            	// When "data" is present and non-empty it holds a nested JSON string whose fields
            	// are read; otherwise the fields are read from the top-level object.
            	if(!jsonObject.isNull("data"))
					json = jsonObject.getString("data");
				if (!TextUtils.isEmpty(json)){
					jsonObject = new JSONObject(json);
				}
                String m_sReVerName = jsonObject.getString( "versionName" );
                int m_sReVerCode = jsonObject.getInt( "version" );
                String m_sDownUrl = jsonObject.getString( "downurl" );
                String versionInfo = jsonObject.getString( "descript" );
                // For example, server version 12 against local 12 forces updateType to 0, while
                // server 13 keeps the server's uptype.
                int updateType = jsonObject.getInt( "uptype" ); 
                // server version is not newer than the installed one: no update
                if(m_sReVerCode <= localVersionCode)
                	updateType=0;
                
                info.put( INFO_KEY_REQUEST_STATE , INFO_VALUE_REQUEST_OK );
                info.put( INFO_KEY_SERVER_VERSION , m_sReVerName );
                info.put( INFO_KEY_DOWNURL , m_sDownUrl );
                info.put( INFO_KEY_VERSION_INFO , versionInfo );
                info.put( INFO_KEY_UPDATETYPE , String.valueOf( updateType ) );
            } else {
                info.put( INFO_KEY_REQUEST_STATE , INFO_VALUE_REQUEST_ERROE );
            }
        } catch ( Exception e ) {
            Log.e( TAG , "getVersionServerInfo() exception! detail:" + e.getMessage( ) );
            info.put( INFO_KEY_REQUEST_STATE , INFO_VALUE_REQUEST_ERROE );
        }
        return info;
    }

    /**
     * Asynchronous counterpart of getVersionServerInfo. It does no local version comparison, so
     * uptype is passed through unchanged. The server version is taken from the "version" field as
     * a string, not from "versionName".
     */
    public void getVersionInfo(final OnHttpRequestCallback listener) {
		final String cType = "appVersion";
		XYHttpClient.asyncPost(URLConstants.OPENAPI_CONNECTOR, new JsonHttpResHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject obj) {
				try {
					String code = obj.getString("code");
					if ("SUCCESS".equals(code)) {
						Map<String, String> retMap = new HashMap<String, String>();
						String json="";
						if(!obj.isNull("data"))
							json = obj.getString("data");
						if (!TextUtils.isEmpty(json)){
							obj = new JSONObject(json);
						}
						String m_sReVerName = obj.getString( "version" );

						String m_sDownUrl = obj.getString("downurl");
						String versionInfo = obj.getString("descript");
						int updateType = obj.getInt( "uptype" );

						retMap.put(INFO_KEY_REQUEST_STATE, INFO_VALUE_REQUEST_OK);
						retMap.put(INFO_KEY_SERVER_VERSION, m_sReVerName);
						retMap.put(INFO_KEY_DOWNURL, m_sDownUrl);
						retMap.put(INFO_KEY_VERSION_INFO, versionInfo);
						retMap.put( INFO_KEY_UPDATETYPE , String.valueOf( updateType ) );

						// A non-SUCCESS code and a network failure both also call onSuccess, but
						// with a message string instead of a map; only parse exceptions reach
						// onError. Callers must check what kind of object they receive.
						listener.onSuccess(cType, retMap);
					} else {
						listener.onSuccess(cType, "获取信息失败！");
					}
				} catch (Exception e) {
					Log.e(TAG,	"getVersionInfo() exception! detail:" + e.getMessage());
					listener.onError(cType, "解析异常！");
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				listener.onSuccess(cType, "获取信息失败！");
			}
		}, new BasicNameValuePair("os", VERSION_CHECK_OS), new BasicNameValuePair("version", "20160607"),
				new BasicNameValuePair("command", VERSION_CHECK_ACTION));
	}

    /**
     * A null or empty URL starts nothing and triggers no callback, yet the listener and handler
     * fields are still replaced.
     */
    public void downloadNewApk(final String dURL,final DownloadListener dlListener){
    	mListener = dlListener;
    	mHandler = new DownloadHandler();
    	
    	if(!TextUtils.isEmpty(dURL)){
        	ThreadPoolUtils.execute(new Runnable() {
    			
    			public void run() {
    				String url = dURL;
    				HttpClient mClient = new DefaultHttpClient();
    				HttpGet mHttpGet = new HttpGet();
    				File m_fDownFile = null;
    				HttpResponse mResponse = null;
    				HttpEntity mEntity = null;
    				long lAllLength = 0;
    				int iAllBytesRead = 0;
    				int iPercent = 0;
    				int iLastPercent= 0;
    				InputStream mIPStream = null;
    				BufferedInputStream mBuffIPStream = null;
    				RandomAccessFile mRAFile = null;
    				try{
    					// The file name is fixed, and any existing file is deleted and recreated
    					// so earlier content never remains.
    					m_fDownFile = new File(PathUtils.getXYDownloadPath(),"update_Yishi.apk");
    					if(m_fDownFile.exists())
    						m_fDownFile.delete();
    					m_fDownFile.createNewFile();
    					mRAFile = new RandomAccessFile(m_fDownFile,"rw");
    					mHttpGet.setURI(new URI(url));
    					mResponse = mClient.execute(mHttpGet);
    					// A non-2xx status sends failure message 2 and returns; the finally block
    					// still closes the file.
    					if(mResponse.getStatusLine().getStatusCode() >= 200 && mResponse.getStatusLine().getStatusCode() < 300)
    						mEntity = mResponse.getEntity();
    					else {
    						mHandler.sendMessage(mHandler.obtainMessage(2));
    						return;
    					}
    					lAllLength = mEntity.getContentLength();
    					mIPStream = mEntity.getContent();
    					if(null != mIPStream){
    						iAllBytesRead = 0;
    						mBuffIPStream = new BufferedInputStream(mIPStream);
    						byte[] buf = new byte[1024];
    						int iBytesRead = 0;
    						while((iBytesRead = mBuffIPStream.read(buf)) != -1){
    							mRAFile.write(buf,0,iBytesRead);
    							iAllBytesRead += iBytesRead;
    							// Example: 51200 of 204800 bytes read gives 25.
    							iPercent = (int)(((double)iAllBytesRead / lAllLength) * 100);
    							// A progress message is sent only when the percent rises by at
    							// least one point, which keeps the number of messages near one
    							// hundred.
    							if((iPercent - iLastPercent) >= 1){
    								mHandler.sendMessage(mHandler.obtainMessage(0, iPercent));
    								Log.d(TAG,"progress:"+iPercent);
    								iLastPercent = iPercent;
    							}
    						}
    						Log.d(TAG,"downloadNewApk() download byte:"+iAllBytesRead);
    						mEntity.consumeContent();
    					}
    					// The absolute path of the written file travels as msg.obj to
    					// DownloadListener.onSuccess.
    					mHandler.sendMessage(mHandler.obtainMessage(1, m_fDownFile.getAbsolutePath()));
    					Log.d(TAG,"downloadNewApk() download finish!");
    				}catch (ClientProtocolException e){
    					mHandler.sendMessage(mHandler.obtainMessage(2));
    					Log.w(TAG,"downloadNewApk() ClientProtocolException! detail:"+e.getMessage());
    				}catch (IOException e){
    					mHandler.sendMessage(mHandler.obtainMessage(2));
    					Log.w(TAG,"downloadNewApk() IOException! detail:"+e.getMessage());
    				}
    				catch (Exception e){
    					mHandler.sendMessage(mHandler.obtainMessage(2));
    					Log.e(TAG,"downloadNewApk() Exception! detail:"+e.getMessage());
    				}finally{
    					// The raw stream, the buffered stream and the file are each closed if they
    					// were opened; a failure while closing is only logged.
    					try{
    						if(mIPStream != null)
    							mIPStream.close();
    						if(mBuffIPStream != null)
    							mBuffIPStream.close();
    						if(mRAFile != null)
    							mRAFile.close();
    					}catch (IOException e){
    						Log.w(TAG,"downloadNewApk() IOException! detail:"+e.getMessage());
    					}
    				}
    			}
    		});
		}
    }
    
    /**
     * Message codes: 0 carries an Integer percent, 1 carries the file path, and 2 means failure.
     * mListener is read when the message is delivered, not when it is sent.
     */
    private class DownloadHandler extends Handler{

    	DownloadHandler() {
    		// Binding to the main looper makes the listener run on the UI thread even though
    		// messages are sent from the download thread.
    		super(Looper.getMainLooper());
    	}
    	
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what){
    			case 0:
    				if(!mListener.onProgress(Integer.parseInt(msg.obj.toString())))
    					break;
    				break;
    			case 1:
    				mListener.onSuccess(msg.obj.toString());
    				break;
    			case 2:
    				mListener.onFailed();
    				break;
    		}
    		super.handleMessage(msg);
    	}
    }
    
}
