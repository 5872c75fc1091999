/*
 * Counts the bytes of a multipart body as it is written and reports upload progress to a
 * ProgressListener. writeTo wraps the target stream in CountingOutputStream. Its write(int) sees
 * every byte, because FilterOutputStream's array write passes bytes on one at a time. The counter
 * reads the outer entity's contentLength, so setContentLength must be called after all parts are
 * added and before writeTo.
 */
package com.lanrolor.net;

import android.util.Log;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultipartEntity extends MultipartEntity {

	private final ProgressListener listener;
	private long contentLength;

	public CustomMultipartEntity(final ProgressListener listener) {
		super();
		this.listener = listener;
	}
	public void setContentLength(long len) {
		contentLength = len;
	}
	public void addPart(FormBodyPart bodyPart) {  
        super.addPart(bodyPart);  
    }  
	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream, this.listener));
	}

	public static interface ProgressListener {
		//if return true	call 	{@link onFinish}
		boolean  onProgress(int progressPercent);
		void onFinish();
	}

	class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener listener;
		private long transferred;

		public CountingOutputStream(final OutputStream out,
				final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		public void write(byte[] b, int off, int len) throws IOException {
			super.write(b, off, len);
		 
		}

		public void write(int b) throws IOException {
			transferred++;
			// Reports every 51200 bytes, before that byte is written; e.g. with 120000 bytes in
			// total it reports 42 at 51200 and 85 at 102400.
			if(transferred %(1024 * 50) ==0 ){
				Log.i("CustomMutipartEntity", "transferred2:"+transferred);
				if(this.listener.onProgress((int) (transferred * 100 / contentLength))){
					listener.onFinish();
				}
			}
		
			
			// A final report of 100 is sent on the last byte unless that byte falls on a 51200
			// boundary, where the block above already reported 100.
			if(transferred== contentLength && transferred %(1024 * 50) !=0){
				if(listener.onProgress(100)){
					listener.onFinish();
				}
			}
			super.write(b);
		}
		
		public void close()throws IOException{
			super.close();
		}
	}

}
