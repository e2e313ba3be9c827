/*
 * Posted to mainHandler from downloadBitmap when the disk cache is off and progress is wanted. It
 * passes one progress step to the listener, with the total narrowed to int.
 */
package com.eltanix.image;

final class ImageLoaderProgressTwo implements Runnable {
    final ImageLoader outer;

    final ImageRequest request;

    final int progress;
	final long total;
    
	ImageLoaderProgressTwo(ImageLoader loader,ImageRequest request,int progress,long total){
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
