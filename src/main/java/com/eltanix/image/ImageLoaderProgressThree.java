/*
 * Posted to mainHandler from copyWithProgress while the body is written to the cache file. It
 * passes one progress step to the listener, with the total narrowed to int.
 */
package com.eltanix.image;

final class ImageLoaderProgressThree implements Runnable {
	final ImageLoader outer;

	final ImageRequest request;
	final int progress;
	final long total;
    
	ImageLoaderProgressThree(ImageLoader loader,ImageRequest request,int progress,long total){
		this.outer = loader;
		this.request = request;
		this.progress = progress;
		this.total = total;
    }
    
	@Override
	public void run() {
		request.listener.onProgress(progress, (int) total);
	}
	
}
