/*
 * Loads images in the background for views or listeners. Each display call records which URL a
 * view now wants and answers at once from the memory cache on a hit; on a miss it submits a
 * LoadTask to a fixed thread pool. LoadTask reads the disk cache file or calls downloadBitmap.
 * downloadBitmap fetches over HTTP and either writes the body behind a 5-byte header or decodes it
 * in memory, posting progress to mainHandler. isViewReused checks each request against viewUrls so
 * stale results are dropped, and getInstance shares one instance.
 */
package com.eltanix.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;

import com.eltanix.AdFlowState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 支持显示图片下载进度的异步图片下载器
 */
public final class ImageLoader {
	
	private static int BYTES_PER_MB = 1024*1024;
	/**
	 * This switch is shared by every thread and read by LoadTask and downloadBitmap. The
	 * constructor turns it off when external storage is unmounted or has under 20 MB free, and
	 * nothing here turns it back on. It is volatile so pool threads see the change.
	 */
	static volatile boolean diskCacheEnabled = true;
	DiskCache diskCache;
	BitmapCache memoryCache;
	/**
	 * Holds the latest URL requested for each view. Weak keys let views be collected. The
	 * synchronized wrapper is needed because display calls write it while pool threads read it in
	 * isViewReused.
	 */
	private Map<View, String> viewUrls;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that first calls
	 * getInstance, and progress and results are delivered there.
	 */
	Handler mainHandler;
	private ExecutorService executor;
	private static ImageLoader instance = null;
	
	private ImageLoader(Context ctx){
		memoryCache = new BitmapCache();
		viewUrls = Collections.synchronizedMap(new WeakHashMap<View, String>());
		mainHandler = new Handler();
		
		diskCache = new DiskCache(ctx);
		// Four threads per available processor, so 16 on a four-core device. Further tasks wait in
		// the queue.
		executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 4);
		
		//SD是否挂载 
        String status = Environment.getExternalStorageState();
        if(status.equals(Environment.MEDIA_MOUNTED)){ 
        	StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath()); 
        	// Free MB = available blocks × block size / 1,048,576. For example, 5,000 blocks of
        	// 4,096 bytes give about 19.5, which truncates to 19, and the disk cache is disabled.
        	double sdFreeMB = ((double)fs.getAvailableBlocks() * (double)fs.getBlockSize()) / BYTES_PER_MB;
            if(20 > (int)sdFreeMB){
            	diskCacheEnabled = false;
            }
        }else{
        	diskCacheEnabled = false;
        }
	}
	/**
	 * 读取磁盘缓存文件，跳过文件头后解码为图片
	 */
	public static Bitmap decodeFile(File imageFile) {
		// Reads the file into one buffer sized by available(), then decodes from offset 5 to skip
		// the header that copyWithProgress writes first. A missing file, a file under 5 bytes, a
		// read error or data that is not an image all give null.
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			InputStream stream = new FileInputStream(imageFile);
			try {
				byte[] buffer = new byte[stream.available()];
				stream.read(buffer);
				if (buffer.length < 5) {
					return null;
				}
				//跳过写入缓存时添加的5字节文件头
				Bitmap cacheBitmap = BitmapFactory.decodeByteArray(buffer, 5, buffer.length-5,opts);
				return cacheBitmap;
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
		}
		return null;
	}

    /**
     * Synchronized so two threads cannot both build an instance. Once one exists, the context
     * passed on later calls is ignored.
     */
    public synchronized static ImageLoader getInstance(Context ctx){
        if(instance == null){
            instance = new ImageLoader(ctx);
        }
        return instance;
    }
	
	/**
	 * Writes the 5-byte header, then copies the body in 1 KB chunks, posting progress after each
	 * chunk when the request asks for it and has a listener. A failure is rethrown as
	 * IllegalStateException, which downloadBitmap catches to delete the partial file. The output
	 * stream is closed here in every case.
	 */
	private void copyWithProgress(InputStream in, OutputStream out, long length, ImageRequest request) {
		try {
			int count = 0;
			byte[] buffer = new byte[1024];
			//先写入5字节的文件头标识，读取时跳过
			out.write("baihe".getBytes());
			while (true) {
				int n = in.read(buffer, 0, 1024);
				if (n != -1) {
					out.write(buffer, 0, n);
					count += n;
					if (request.reportProgress) {
						// Percent of the declared Content-Length: 51,200 bytes read of 204,800
						// gives 25.
						int progress = (int) ((float) count / length * 100);
						if (request.listener != null) {
							mainHandler.post(new ImageLoaderProgressThree(this,request,progress,length));
						}
					}
				} else {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 提交一个图片加载请求
	 */
	private void submitLoad(String url, ImageView view) {
		// The request built here has no listener, so LoadTask shows the result through
		// DisplayTask. It keeps ImageRequest's defaults: saved to disk, no progress.
		ImageRequest request = new ImageRequest(this,url, view);
		executor.submit(new LoadTask(this,request));
	}
	
	/**
	 * Runs on a pool thread. The cache file is chosen first so that a failed copy can delete it. A
	 * URL that does not parse, or a response without an entity, gives null.
	 */
	final Bitmap downloadBitmap(ImageRequest request) {
		String url = request.url;
		Bitmap bitmap = null;
		File f = diskCache.getFile(url);
		// 从网络下载并保存在磁盘
		InputStream in = null;
		OutputStream out = null;
		HttpGet get = null;
		try {
            get = new HttpGet(new URI(url));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (get == null) {
            return null;
        } else {
        	try {
				DefaultHttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(get);
                HttpEntity entity = response.getEntity();
                if (entity == null) {
                    return null;
                } else {
                	in = entity.getContent();
        			
                	// There are three routes to a bitmap. With the disk cache on and saveToDisk
                	// set, the body is written to the cache file and decoded from there. With the
                	// disk cache on and saveToDisk off, the body is buffered in memory and decoded
                	// at full size. With the disk cache off, the stream is decoded down-sampled,
                	// or buffered like the second route when progress is wanted.
                	if (diskCacheEnabled) {
                		if(request.saveToDisk){
	    	            	// Opening this stream creates or truncates the cache file.
	    	            	out = new FileOutputStream(f);
	    	            	copyWithProgress(in, out, entity.getContentLength(), request);
	    	            	bitmap = decodeFile(f);
                		}else{
                			int count = 0;
                			ByteArrayOutputStream baos = new ByteArrayOutputStream();
                			long length = entity.getContentLength();
                			int n = 0;
                			byte[] buffer = new byte[1024];
                    		while(true) {
                    			n = in.read(buffer);
                    			if (n == -1) { break;}
                    			baos.write(buffer,0,n);
                    			baos.flush();
                				count += n;
            					if (request.reportProgress) {
            						int progress = (int) ((float) count / length * 100);
            						if (request.listener != null) {
                						mainHandler.post(new ImageLoaderProgressOne(this,request,progress,length));
            						}
            		            }
                    		}
                    		byte[] bits = baos.toByteArray();
                    		BitmapFactory.Options options = new BitmapFactory.Options();
                    		// RGB_565 takes 2 bytes per pixel instead of 4 and drops alpha, which
                    		// halves the decoded size.
                    		options.inPreferredConfig = Bitmap.Config.RGB_565;
                    		options.inPurgeable = true;
                    		options.inInputShareable = true;
                    		bitmap = BitmapFactory.decodeByteArray(bits, 0, bits.length,options);
                		} 
            		} else {
                		if (!request.reportProgress) {
                			// Scales toward the width and height held in AdFlowState. This route
                			// reports no progress.
                			bitmap = VoiceStorage.decodeSampledStream(in, AdFlowState.imageWidth, AdFlowState.imageHeight);
                		}else{
	                		int count = 0;
	                		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        				long length = entity.getContentLength();
	        				int n = 0;
	        				byte[] buffer = new byte[1024];
	                		while(true) {
	                			n = in.read(buffer);
	                			if (n == -1) { break;}
	                			baos.write(buffer,0,n);
	                			baos.flush();
	            				count += n;
	        					if (request.reportProgress) {
	        						int progress = (int) ((float) count / length * 100);
	        						if (request.listener != null) {
	            						mainHandler.post(new ImageLoaderProgressTwo(this,request,progress,length));
	        						}
	        		            }
	                		}
	                		byte[] bits = baos.toByteArray();
	                		BitmapFactory.Options options = new BitmapFactory.Options();
	                		options.inPreferredConfig = Bitmap.Config.RGB_565;
	                		options.inPurgeable = true;
	                		options.inInputShareable = true;
	                		bitmap = BitmapFactory.decodeByteArray(bits, 0, bits.length,options);
                		}
            		}
                }
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				if (out != null) {
					f.delete();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				try {
					bitmap = VoiceStorage.decodeSampledStream(in, AdFlowState.imageWidth, AdFlowState.imageHeight);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} finally {
				// in is closed here, and out too when it was opened.
				if(in != null){
					try {
						in.close();
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
        }
		return bitmap;
	}

	/**
	 * 从内存缓存中移除指定地址的图片
	 */
	public final void removeFromMemory(String url) {
		memoryCache.removeBitmap(url);
	}

	/**
	 * 加载图片,如果没有内存图片缓存,则启动新线程下载图片
	 */
	public final void display(String url, View view, ImageLoadListener listener) {
		// The view is recorded before the cache lookup so that an older pending load for it gets
		// discarded. A hit calls onStart and onSuccess on the calling thread. A miss queues a load
		// with disk saving and progress on, allowing two attempts.
		viewUrls.put(view,url);
		listener.onStart();
		Bitmap bitmap = memoryCache.getBitmap(url);
		if (bitmap != null) {
			listener.onSuccess(bitmap);
		} else {
			ImageRequest request = new ImageRequest(this,url, view, listener,true,true,2);
			executor.submit(new LoadTask(this,request));
		}
	}

	@SuppressLint("ParserError")
	public final void display(String url, ImageView view, int lid) {
		viewUrls.put(view, url);
		Bitmap bitmap = memoryCache.getBitmap(url);
		if (bitmap != null) {
			if (view != null) {
				view.setImageBitmap(bitmap);
			}
		} else {
			// A value of 0 clears the image. Any other value is shown as a resource placeholder
			// until the load finishes.
			if (lid == 0) {
				view.setImageBitmap(null);
			} else {
				view.setImageResource(lid);
			}
			submitLoad(url, view);
		}
	}
	
	public final void display(String url, ImageView view, Drawable dra) {
		viewUrls.put(view, url);
		Bitmap bitmap = memoryCache.getBitmap(url);
		if (bitmap != null) {
			if(view!=null){
				view.setImageBitmap(bitmap);
			}
			
		} else {
			if(dra!=null){
				// The placeholder is set as the view's background, not its image, so the loaded
				// bitmap later draws over it.
				view.setBackgroundDrawable(dra);
			}
			submitLoad(url, view);
		}
	}
	
	public final void display(String url, ImageView view, ImageLoadListener listener) {
		// Disk saving and progress on, with one attempt.
		displayWithOptions(url, view, listener, true, true, 1);
	}

	/**
	 * 显示图片
	 * 
	 * @param url 图片地址,作为标识
	 * @param view 显示图片的view
	 * @param listener 下载回调
	 * @param saveToDisk 是否保存到磁盘
	 * @param reportProgress 是否报告进度
	 * @param retries 下载失败时最大的重试次数
	 */
	public final void displayWithOptions(String url, ImageView view, ImageLoadListener listener, boolean saveToDisk, boolean reportProgress, int retries) {
		viewUrls.put(view, url);
		listener.onStart();
		Bitmap bitmap = memoryCache.getBitmap(url);
		if (bitmap != null) {
			listener.onSuccess(bitmap);
		} else {
			ImageRequest request = new ImageRequest(this,url, view, listener, saveToDisk, reportProgress, retries);
			executor.submit(new LoadTask(this,request));
		}
	}

	public final void display(String url, ImageLoadListener listener) {
		listener.onStart();
		Bitmap bitmap = memoryCache.getBitmap(url);
		if (bitmap != null) {
			listener.onSuccess(bitmap);
		} else {
			// No view is involved, so isViewReused never drops this request and the bitmap reaches
			// only the listener. Disk saving on, progress off, one attempt.
			ImageRequest request = new ImageRequest(this,url, null, listener, true, false, 1);
			executor.submit(new LoadTask(this,request));
		}
	}
	/**
	 * 判断该view是否已被用于显示其他地址的图片,用于LoadTask刷新使用
	 */
	final boolean isViewReused(ImageRequest request) {
        // A request without a view is never stale. Otherwise it is stale when the view's recorded
        // URL differs or is gone. For example, a list row rebound to URL B makes a pending load of
        // URL A return without touching the row.
        if (request.view == null) {
            return false;
        } else {
            String currentUrl = viewUrls.get(request.view);
            if (currentUrl == null || !currentUrl.equals(request.url)) {
                return true;
            } else {
                return false;
            }
        }
    }

	/**
	 * 显示图片
	 * 
	 * @param url 图片地址,作为标识
	 * @param view 显示图片的view
	 * @param listener 下载回调
	 */
	public final void displayNoStore(String url, ImageView view, ImageLoadListener listener) {
		// Skips writing the cache file and reports no progress. With the disk cache enabled, the
		// body is decoded in memory instead.
		displayWithOptions(url, view, listener, false, false, 1);
	}

	/**
	 * 显示图片
	 * 
	 * @param url 图片地址,作为标识
	 * @param view 显示图片的view
	 * @param listener 下载回调
	 */
	public final void displayNoMemory(String url, ImageView view, ImageLoadListener listener) {
		// Writes the cache file but reports no progress. The memory cache is still checked first
		// and still filled by LoadTask.
		displayWithOptions(url, view, listener, true, false, 1);
	}

	// The other names callers use for the calls above.

	/** Same as {@link #display(String, ImageView, int)}. */
	public final void displayImage(String url, ImageView view, int placeholder) {
		display(url, view, placeholder);
	}

	/** Same as {@link #display(String, ImageView, int)}. */
	public final void displayImageWithDefault(String url, ImageView view, int placeholder) {
		display(url, view, placeholder);
	}

	/** Same as {@link #display(String, ImageView, Drawable)}. */
	public final void displayImage(String url, ImageView view, Drawable placeholder) {
		display(url, view, placeholder);
	}

	/** Same as {@link #display(String, ImageView, Drawable)}. */
	public final void displayWithPlaceholder(String url, ImageView view, Drawable placeholder) {
		display(url, view, placeholder);
	}

	/** Same as {@link #displayWithOptions}. */
	public final void displayWithListener(String url, ImageView view, ImageLoadListener listener,
			boolean saveToDisk, boolean reportProgress, int retries) {
		displayWithOptions(url, view, listener, saveToDisk, reportProgress, retries);
	}

	/** Same as {@link #display(String, ImageLoadListener)}. */
	public final void loadBitmap(String url, ImageLoadListener listener) {
		display(url, listener);
	}

	/** Same as {@link #display(String, ImageView, ImageLoadListener)}. */
	public final void loadBitmap(String url, ImageView view, ImageLoadListener listener) {
		display(url, view, listener);
	}

	/** Same as {@link #display(String, ImageLoadListener)}. */
	public final void loadImage(String url, ImageLoadListener listener) {
		display(url, listener);
	}

	/** Same as {@link #display(String, View, ImageLoadListener)}. */
	public final void loadImage(String url, View view, ImageLoadListener listener) {
		display(url, view, listener);
	}
}
