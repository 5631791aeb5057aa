/*
 * Wraps blocking I/O for the app: reading streams into strings or byte arrays, copying streams,
 * writing a file once, HTTP GET and POST through one shared Apache HttpClient, and raw TCP
 * request/response exchanges. The POST helpers turn parameters into a request body, run it through
 * a private httpPost, and read the response body with streamToString. The HttpClient is created
 * lazily and kept in a static field; every method that uses it first takes the IOUtil.class lock
 * and calls initHttpClient inside it. Most failures are logged and rethrown as StarAppException,
 * while the file and TCP helpers log the error and return normally.
 */
package com.star.app.core.util;

import android.util.Log;

import com.star.app.core.exception.StarAppException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class IOUtil {
	private final static String TAG=IOUtil.class.getName();
	/**
	 * Milliseconds, used both as the connect timeout and as the socket read timeout of the shared
	 * client.
	 */
	private final static int  TIME_OUT=8000;
	/**
	 * Shared by all HTTP calls and built on first use; only read or assigned while the
	 * IOUtil.class lock is held.
	 */
	private static HttpClient httpclient=null;
	
	/**
	 * readLine drops line terminators and the lines are appended with no separator, so "a\nb"
	 * comes back as "ab"; bytes are decoded with the platform default charset, and both the reader
	 * and the given stream are closed.
	 */
	public static String streamToString(InputStream inputStream){
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			Log.e(TAG, "Read data from inputStream error", e);
			throw new StarAppException("Read data from inputStream error");
		}
		try {
			reader.close();
			inputStream.close();
		} catch (IOException e) {
			Log.e(TAG, "After inputStream parsing, io close error", e);
			throw new StarAppException("After inputStream parsing, io close error");
		}
		return sb.toString();
	}
	
	
	/**
	 * HttpPost
	 * @param url
	 * @param nameValuePairs
	 * @return
	 */
	private static HttpResponse httpPost(String url,List<NameValuePair> nameValuePairs){
		// initHttpClient has no lock of its own, so it must run inside this block to avoid
		// building two clients.
		synchronized(IOUtil.class){
			initHttpClient();
			HttpPost httppost = new HttpPost(url);
			try {
				// Sends the pairs as an application/x-www-form-urlencoded body.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				return httpclient.execute(httppost);
			} catch (Exception e) {
				throw new StarAppException("HTTP Post error", e);
			}
		}
	}
	
	/**
	 * HttpPost
	 * @param url
	 * @param param
	 * @return
	 */
	private static HttpResponse httpPost(String url,String param){
		synchronized(IOUtil.class){
			initHttpClient();
			HttpPost httppost = new HttpPost(url);
			try {
				HttpParams parms=new BasicHttpParams();
				httppost.setParams(parms);
				// The body is the raw parameter string encoded as UTF-8, not form fields.
				StringEntity s = new StringEntity(param, "UTF-8");
				s.setContentEncoding("UTF-8");
				httppost.setEntity(s);
				httppost.getEntity().getContentEncoding().getName();
				return httpclient.execute(httppost);
			} catch (Exception e) {
				Log.e("devTagOne", "url:"+url+"----HTTP Post error----");
				throw new StarAppException("HTTP Post error", e);
			
			}
			
		}
		
	}

	/**
	 * String values are sent unchanged; any other value becomes the text returned by
	 * ParseJackson.parseObjectToLightString. An empty map posts an empty form.
	 */
	public static String httpPostToJSON(Map<String, Object> params, String url) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (value instanceof String){
				nameValuePairs.add(new BasicNameValuePair(key, (String) value));
			}else{
				nameValuePairs.add(new BasicNameValuePair(key, ParseJackson.parseObjectToLightString(value)));
			}
		}
		
		HttpResponse hr=httpPost(url,nameValuePairs);
		try {
			String s="";
			// A null response gives an empty string rather than an error.
			if(null!=hr){
				InputStream is = hr.getEntity().getContent();
				s=IOUtil.streamToString(is);
			}
			return s;
		} catch (Exception e) {
			Log.e(TAG, "Parse the data from http post error: ", e);
			throw new StarAppException("Parse the data from http post error.");
		}
	}

	/**
	 * Serializes the whole object into one string and posts it as the request body; the response
	 * body is returned as a single string with line breaks removed.
	 */
	public static String httpPostToJSON(String url,Object param) {
		String params=ParseJackson.parseObjectToLightString(param);
		HttpResponse hr=httpPost(url,params);
		Log.v("devTagTwo", "url---"+url+"---request----"+params);
		try {
			InputStream is = hr.getEntity().getContent();
			String s=IOUtil.streamToString(is);
			Log.v("devTagTwo", "---IOUtil.streamToString(is)---"+s);
			return s;
		} catch (Exception e) {
			throw new StarAppException("Parse the data from http post error.",e);
		}
	}
	
	/**
	 * Returns the live response content stream, so the caller reads it and is responsible for
	 * closing it.
	 */
	public static InputStream httpGet(String url) {
		synchronized(IOUtil.class){
			initHttpClient();
			HttpGet httpGet = new HttpGet(url); 
			try {
				HttpResponse response=httpclient.execute(httpGet);
				return response.getEntity().getContent();
			} catch (Exception e) {
				Log.e(TAG, "Http Get error",e);
				throw new StarAppException("Http Get error",e);
			}
		}
	}
	/**
	 * 初始化Client
	 */
	private static void initHttpClient(){
		// Runs only on the first HTTP call; later calls reuse the same client and its timeouts.
		if(httpclient==null){
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIME_OUT);
			HttpConnectionParams.setSoTimeout(httpParameters, TIME_OUT);
			// Pooled, so a body still being read on one thread does not fail the next request.
			httpclient=new DefaultHttpClient(new PoolingClientConnectionManager(), httpParameters);
		}
	}
	
	/**
	 * 复制流 
	 * @param inputStream
	 * @param outputStream
	 */
	public static void copyStream(InputStream inputStream,OutputStream outputStream){
		// Copies in 10 KB chunks until read returns -1; neither stream is closed here, so the
		// caller owns both.
		try {
			byte []bytes=new byte[1024*10];
			int length=0;
			while((length=inputStream.read(bytes, 0, 1024*10))!=-1){
				outputStream.write(bytes,0,length);
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 读取流生成byte[] 
	 * @param inputStream 数据流 
	 * @return byte[]
	 */
	public static byte[] streamToByteArray(InputStream inputStream){
		// Reads in 10 KB chunks until end of stream and returns everything read; the input stream
		// is left open.
		ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
		int i=0;
		byte buffer[] = new byte[10240];
		try {
			for(i = inputStream.read(buffer); i > -1; i = inputStream.read(buffer))
			    byteArrayOutputStream.write(buffer, 0, i);
			byteArrayOutputStream.flush();
		} catch (IOException e) {
			Log.e(TAG, "inputstream to byte[] error.",e);
			throw new StarAppException("inputstream to byte[] error.",e);
		}
		return byteArrayOutputStream.toByteArray();
	}
	
	/**
	 * 如果指定路径没有此文件 就创建
	 * @param filePath
	 * @param fileName
	 * @param inputStream
	 */
	public static void ifExistAndWrite(String filePath,String fileName,InputStream inputStream){
		//如果指定路径没有此文件 就创建
		if (!new File(filePath+fileName).exists()) {		
			// The path is built by plain concatenation, so filePath must end with a separator;
			// mkdir creates only the last directory level, not missing parents.
			File f=new File(filePath);
			if(!f.exists()){
				f.mkdir();
			}			
			try {
				// If the file already exists nothing is written and the input stream is not
				// touched or closed.
				OutputStream oo = new FileOutputStream(filePath+fileName);
				byte[] b= new byte[1024];
				int len=0;
				while((len=inputStream.read(b))>0){
					oo.write(b,0,len);
				}
				oo.flush();
				oo.close();
				inputStream.close();
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
	}
	/**
	 * 1.发送报文接受响应报文
	 * 2.最多等待响应10次，每次80毫秒
	 * @param ip
	 * @param port
	 * @param sendMes
	 * @return 响应报文
	 */
	public static String tcpPost(String ip, int port, final String sendMes){
		Socket socket=null;
		DataOutputStream dos1=null;
		DataInputStream dis=null;
		try {
			socket=new Socket(ip, port);
			dos1=new DataOutputStream(socket.getOutputStream());
			dis=new DataInputStream(socket.getInputStream());
			dos1.writeBytes(sendMes);
			dos1.flush();
			// Polls up to 10 times with an 80 ms sleep, so it waits roughly 800 ms in total for
			// the first bytes.
			for(int i=0;i<10;i++){
				if(dis.available()>0){
					byte[] bs=new byte[dis.available()];
					dis.read(bs);
					// Returns only the bytes available at the first non-empty poll, decoded with
					// the platform default charset; a reply that arrives in several pieces may be
					// cut short.
					return new String(bs);
				}else{
					Thread.sleep(80, 0);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} finally{
			try {
				if(null!=dos1) dos1.close();
				if(null!=dis) dis.close();
				if(null!=socket) socket.close();
			} catch (Exception e2) {
				Log.e(TAG, "", e2);
			}
		}
		// Reached when no reply arrived within the polling window or when an exception was logged.
		return null;
	}
	/**
	 * Uses DataOutputStream/DataInputStream UTF framing, so the peer must read and answer with a
	 * two-byte length prefix followed by modified UTF-8.
	 */
	public static String tcpPost2(String ip, int port, String sendMes) {
		String receStr = "";
		try {
			Log.v("starPush", "starPush-request: "+sendMes);
			Socket socket = new Socket(ip, port);
			OutputStream out = socket.getOutputStream();
			DataOutputStream dos = new DataOutputStream(out);
			dos.writeUTF(sendMes);
			dos.flush();
			InputStream in = socket.getInputStream();
			DataInputStream dis = new DataInputStream(in);
			// Blocks until a complete length-prefixed string arrives or the socket fails.
			receStr = dis.readUTF();
			Log.v("starPush", "starPush-result: "+receStr);
			dos.close();
			dis.close();
			socket.close();

		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Empty when any exception was caught, since receStr is only set by a successful readUTF.
		return receStr;
	}
}
