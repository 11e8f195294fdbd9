/*
 * Wraps one OkHttp client for GET, form POST, file upload and file download, and also loads images
 * through Glide and starts or stops the Baidu push service. Each asynchronous overload starts a
 * new thread, calls the matching blocking method and posts one Message to the given Handler, with
 * failWhat and a text on failure or successWhat and the body or file path on success. The blocking
 * methods mark unknown-host and timeout failures with the Error prefix and return null for other
 * IOExceptions, and the wrappers strip that prefix or substitute a generic text. Views loaded by
 * GetPic3 are kept in a shared list so all their loads can be cleared at once.
 */
package com.calratra.radiopeanut.web;

import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpClient {

	/**
	 * Shared by every request made through the singleton instance.
	 */
	private final OkHttpClient client = new OkHttpClient();
	/**
	 * The blocking methods prepend this marker to failure texts, so the async wrappers tell
	 * failures from bodies with startsWith. A response body that happened to begin with the same
	 * text would also be routed to failWhat.
	 */
	private static final String Error = "Error Msg:";
	private static final String UnknownHost = "无法连接网络";
	private static final String SocketTimeout = "连接超时";

	private static HttpClient instance;
	
	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	private HttpClient() {
	}
	
	private static String getName(String src) {
		long code = (long) src.hashCode()+Integer.MAX_VALUE;
		String uri = src.substring(src.lastIndexOf("/"));
		int index = uri.lastIndexOf(".");
		if(index == -1){
			uri = ".tem";//.后面为空的文件获取不到类型
		}else{
			uri = uri.substring(index);
		}
		return code + uri;
	}
	
	/**
	 * Starts the push service when isWork is true and stops it otherwise.
	 */
	public void PushWork(Context context,boolean isWork){
		if(isWork){
			PushManager.startWork(context, 0,"YOUR_PUSH_API_KEY");
		}else{
			PushManager.stopWork(context);
		}
	}

	/**
	 * 异步使用get方式发送请求
	 * @param url 发送请求的URL
	 * @param params 请求参数
	 */
	public void Get(Handler handler,String url, HashMap<String, String> params) {
		// Defaults the result codes to -1 for failure and 200 for success.
		Get(handler,url, params, -1, 200);
	}

	/**
	 * 异步使用get方式发送请求
	 * @param url 发送请求的URL
	 * @param params 请求参数
	 */
	public void Get(Handler handler,final String url, final HashMap<String, String> params,final int failWhat,final int successWhat) {
		// The call blocks in execute, so it runs on its own thread, and the result reaches the
		// Handler's thread only through the posted Message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String msg = Get(url, params);
				int what;
				// A null result means an IOException other than unknown host or timeout, so the
				// generic network-error text is sent instead.
				if(msg == null){
					what = failWhat;
					msg = "网络错误";
				}else if(msg.startsWith(Error)){
					what = failWhat;
					msg = msg.substring(Error.length());
				}else{
					what = successWhat;
				}
				// The Message's obj is always a String: either the body or the failure text.
				Message.obtain(handler,what,msg).sendToTarget();
			}
		}).start();
	}

	/**
	 * 使用get方式发送请求
	 * @param url 发送请求的URL
	 * @param params 请求参数
	 * @return 响应
	 */
	private String Get(String url, HashMap<String, String> params) {
		String msg = null;
		try{
			Request request = new Request.Builder()
					.url(getUrl(url, params))
					.build();
			// execute is synchronous and returns only when the whole exchange has finished or
			// failed.
			Response response = client.newCall(request).execute();
			msg = response.body().string();
		}catch (UnknownHostException e) {
			e.printStackTrace();
			msg = Error + UnknownHost;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			msg = Error + SocketTimeout;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 将参数放入url地址中
	 * @param url 发送请求的URL
	 * @param params 参数
	 * @return 拼接好参数的URL
	 */
	private String getUrl(String url,HashMap<String, String> params) {
		if(params != null && !params.isEmpty()){
			StringBuilder url2 = new StringBuilder(url);
			boolean state = true;
			for(Map.Entry<String, String> e : params.entrySet()){
				if(state){
					state = false;
					url2.append("?");
				}else{
					url2.append("&");
				}
				url2.append(e.getKey()).append("=").append(e.getValue());
			}
			System.out.println(url2);
			url = url2.toString();
		}
		return url;
	}

	/**
	 * get方式下载文件
	 */
	public void GetFile(Handler handler,String url,File dir) {
		GetFile(handler, url, dir, -1, 200);
	}
	/**
	 * get方式下载文件
	 */
	public void GetFile(Handler handler,final String url,final File dir,final int failWhat,final int successWhat) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// On success the Message carries the downloaded file's path, and on failure the
				// generic network-error text.
				File file = GetFile(url, dir);
				String msg;
				int what;
				if(file == null){
					what = failWhat;
					msg = "网络错误";
				}else{
					what = successWhat;
					msg = file.toString();
				}
				Message.obtain(handler,what,msg).sendToTarget();
			}
		}).start();
	}

	/**
	 * get方式下载文件
	 */
	public File GetFile(String url,File dir) {
		// The file name comes only from the URL, so the same URL always maps to the same file and
		// a re-download overwrites it; on IOException null is returned, though a partly written
		// file may remain.
		File file = new File(dir, getName(url));
		try {
			Request request = new Request.Builder()
					.url(url)
					.build();
			Response response = client.newCall(request).execute();
			// The whole body is read into memory before anything is written.
			byte[] b = response.body().bytes();
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			raf.write(b);
			raf.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}

	/**
	 * 异步使用post方法发送请求
	 * @param url 地址
	 * @param params 请求参数和参数值
	 */
	public void Post(Handler handler,String url,HashMap<String, String> params) {
		// Defaults the result codes to -1 for failure and 200 for success.
		Post(handler, url, params, -1, 200);
	}

	/**
	 * 异步使用post方法发送请求
	 * @param url 地址
	 * @param params 请求参数和参数值
	 */
	public void Post(Handler handler,final String url,final HashMap<String, String> params,final int failWhat,final int successWhat) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String msg = Post(url, params);
				int what;
				if(msg == null){
					what = failWhat;
					msg = "网络错误";
				}else if(msg.startsWith(Error)){
					what = failWhat;
					msg = msg.substring(Error.length());
				}else{
					what = successWhat;
				}
				Message.obtain(handler,what,msg).sendToTarget();
			}
		}).start();
	}

	/**
	 * 使用post方法发送请求
	 * @param url 地址
	 * @param params 请求参数和参数值
	 * @return 响应
	 */
	private String Post(String url,HashMap<String, String> params){
		String msg = null;
		try{
			FormEncodingBuilder builder = new FormEncodingBuilder();
			// Unlike getUrl, this loop has no null check, so params must be non-null.
			for(Map.Entry<String, String> e : params.entrySet()){
				builder.add(e.getKey(), e.getValue());
			}
			Request request = new Request.Builder()
					.url(url)
					.post(builder.build())
					.build();
			Response response = client.newCall(request).execute();
			msg = response.body().string();
		}catch (UnknownHostException e) {
			e.printStackTrace();
			msg = Error + UnknownHost;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			msg = Error + SocketTimeout;
			// Prints the form fields of the request that timed out.
			System.out.println(params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 异步使用post方法上传文件
	 * @param url 地址
	 * @param file 上传的文件
	 */
	public void PostFile(Handler handler,String url,File file) {
		PostFile(handler, url, file, -1, 200);
	}
	
	/**
	 * 异步使用post方法上传文件
	 * @param url 地址
	 * @param file 上传的文件
	 */
	public void PostFile(Handler handler,final String url,final File file,final int failWhat,final int successWhat) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String msg = PostFile(url, file);
				int what;
				if (msg == null) {
					what = failWhat;
					msg = "网络错误";
				} else if (msg.startsWith(Error)) {
					what = failWhat;
					msg = msg.substring(Error.length());
				} else {
					what = successWhat;
				}
				Message.obtain(handler, what, msg).sendToTarget();
			}
		}).start();
	}

	/**
	 * 使用post方法上传文件
	 * @param url 地址
	 * @param file 上传的文件
	 * @return 响应
	 */
	private String PostFile(String url,File file){
		String msg = null;
		try{
			MultipartBuilder builder = new MultipartBuilder();
			builder.type(MultipartBuilder.FORM)
			.addPart(
					Headers.of("Content-Disposition", "form-data;name=upfile;filename="+file.getName()),
					RequestBody.create(MediaType.parse("image/*"), file));
			Request request = new Request.Builder()
					.url(url)
					.post(builder.build())
					.build();
			// Failures are mapped to the same marked texts or null as in Get and Post.
			msg = client.newCall(request).execute().body().string();
		}catch (UnknownHostException e) {
			e.printStackTrace();
			msg = Error + UnknownHost;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			msg = Error + SocketTimeout;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 异步加载图片
	 */
	public void GetPic(FragmentActivity activity,String src,ImageView imageView,int placeholder,int error,int empty){
		GetPic(Glide.with(activity), src, imageView, placeholder, error, empty);
	}

	/**
	 * 异步加载图片
	 */
	public void GetPic(Fragment fragment,String src,ImageView imageView,int placeholder,int error,int empty){
		// The load starts only while the fragment is attached to an activity, and otherwise
		// nothing happens.
		if(fragment.getActivity() != null){
			GetPic(Glide.with(fragment), src, imageView, placeholder, error, empty);
		}
	}

	/**
	 * 异步加载图片
	 */
	public void GetPic(RequestManager manager,String src,ImageView imageView,int placeholder,int error,int empty){
		// A null source, or one ending in that file name, becomes an empty string so that no real
		// image is fetched for it.
		if(src == null || src.endsWith("post-surface.jpg")){
			src = "";
		}
		// The placeholder drawable shows while loading, error shows on a failed load, and fallback
		// shows for a null model.
		manager.load(src)
				.centerCrop()
				.placeholder(placeholder)
				.error(error)
				.fallback(empty)
				.into(imageView);
	}

	/**
	 * Holds every view passed to GetPic3 until the no-argument GetPic3 clears them.
	 */
	private final ArrayList<ImageView> images = new ArrayList<>();
	/**
	 * 有ImageView管理的取消方法
	 * 异步加载图片
	 */
	public void GetPic3(FragmentActivity activity,String src,ImageView imageView){
		// The view is recorded before the load starts, so an out-of-memory clear also includes it.
		images.add(imageView);
		try{
			Glide.with(activity)
					.load(src)
					.fitCenter()
					.into(imageView);
		}catch (OutOfMemoryError e){
			e.printStackTrace();
			// On OutOfMemoryError, all recorded loads are cancelled before a collection is
			// requested, so their memory can be reclaimed.
			GetPic3();
			System.gc();
		}
	}
	/**
	 * 取消所有已记录ImageView的加载
	 */
	public void GetPic3(){
		if(images.size() != 0){
			for(ImageView i:images){
				Glide.clear(i);
			}
			images.clear();
		}
	}

	/**
	 * 异步加载图片
	 */
	public void GetPic2(final Context context,Handler handler,String src,int width){
		//若已有L1的内存缓存则不执行
		if(Caches.getInstance(context).setOR(handler, src)){
			// Sources that are null, empty or longer than 1024 characters are not fetched, and
			// message 601 is sent to the handler instead.
			if(src == null || src.isEmpty() || src.length()>1024){
				handler.sendEmptyMessage(601);
				System.out.println("GetPic2:src:"+src);
			}else{
				// Downloads go into the application's cache directory.
				GetPic2(context, handler, src, width,context.getCacheDir());
			}
		}
	}
	/**
	 * 异步加载图片
	 */
	private void GetPic2(final Context context, final Handler handler,final String src,final int width,final File file){
		new Thread(new Runnable() {
			// getFile downloads src into the given directory with the blocking GetFile, and
			// returns null if the download fails.
			private Caches.OR or = new Caches.OR() {
				@Override
				public File getFile() {
					return GetFile(src, file);
				}
			};
			@Override
			public void run() {
				// This runs on the new thread, so any call to getFile made within it happens off
				// the caller's thread.
				Caches.getInstance(context).setOR(handler, src, or,0,width);
			}
		}).start();
	}

}
