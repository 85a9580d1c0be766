/*
 * Holds shared Universal Image Loader display presets and thin helpers that load a URL into a view
 * with one of them. initImageLoader must run once before any display call, because every helper
 * goes through ImageLoader.getInstance(). It installs defaultOptions as the fallback for display
 * calls that pass no options. The presets differ mainly in memory and disk caching, scaling,
 * placeholder drawables and whether the bitmap is drawn rounded. All of them decode as RGB_565,
 * which uses two bytes per pixel and has no alpha channel.
 */
package cn.v6.sixrooms.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.widgets.phone.V6TextView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class ImageLoaderUtils {
	
	/**
	 * Fallback preset: disk caching only, the view reset to the placeholder before each load, and
	 * a start delay of 800 ms on one specific device model or 150 ms on all others.
	 */
	public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(false)
	.cacheOnDisk(true)
	.resetViewBeforeLoading(true)
	.delayBeforeLoading(Build.MODEL.equals("MX4")? 800 : 150)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnLoading(R.drawable.phone_hall_def_common_bg)
	.showImageForEmptyUri(R.drawable.phone_hall_def_common_bg)
	.build();
	/**
	 * Applies EXIF orientation and caches in memory and on disk, with one placeholder for loading,
	 * an empty URI and failure; used by displayImage.
	 */
	public static final DisplayImageOptions exifOptions = new DisplayImageOptions.Builder()
	.considerExifParams(true).showImageOnLoading(R.drawable.phone_hall_def_common_bg)
	.showImageForEmptyUri(R.drawable.phone_hall_def_common_bg)
	.showImageOnFail(R.drawable.phone_hall_def_common_bg).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
	.cacheOnDisk(true).build();
	/**
	 * Album thumbnails: memory cache only, nothing written to disk, EXIF orientation applied, and
	 * the album placeholder shown while loading or for an empty URI.
	 */
	public static DisplayImageOptions albumOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisk(false).resetViewBeforeLoading(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.album_no_pictures)
	.showImageForEmptyUri(R.drawable.album_no_pictures).considerExifParams(true).build();
	// 礼物图片加载
	public static DisplayImageOptions giftOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnLoading(R.drawable.phone_gift_def_bg).showImageForEmptyUri(R.drawable.phone_gift_def_bg)
	.build();
	/**
	 * Caches in both layers, with no placeholders, and downsamples only by powers of two, e.g. a
	 * 1000-pixel image for a 300-pixel view decodes at half size, 500.
	 */
	public static DisplayImageOptions powerOfTwoOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * RoundedBitmapDisplayer(360) rounds the corners with a 360-pixel radius, which makes usual
	 * avatar sizes circular. EXACTLY_STRETCHED scales to the target size, enlarging smaller images
	 * too. Neither cache is turned on here.
	 */
	public static DisplayImageOptions roundedPortraitOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.rooms_third_leftmenu_default_portrait).showImageForEmptyUri(R.drawable.rooms_third_leftmenu_default_portrait)
	.showImageOnFail(R.drawable.rooms_third_leftmenu_default_portrait).displayer(new RoundedBitmapDisplayer(360)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	/**
	 * Same circular shape as roundedPortraitOptions, but with the head placeholder and both caches
	 * on; used by displayRoundedHead.
	 */
	public static DisplayImageOptions roundedHeadOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.rooms_third_common_head_portrait).showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait)
	.showImageOnFail(R.drawable.rooms_third_common_head_portrait).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(360)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	/**
	 * Identical to roundedHeadOptions except that neither cache is turned on; used by displayHead.
	 */
	public static DisplayImageOptions roundedHeadNoCacheOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.rooms_third_common_head_portrait).showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait)
	.showImageOnFail(R.drawable.rooms_third_common_head_portrait).displayer(new RoundedBitmapDisplayer(360)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	/**
	 * imageScaleType is set twice, and the later EXACTLY_STRETCHED replaces IN_SAMPLE_INT because
	 * builder setters overwrite. Corners are rounded with a 10-pixel radius.
	 */
	public static DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)//缓存到内存
	.cacheOnDisk(true)//缓存到磁盘
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new RoundedBitmapDisplayer(10))
	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置图片的缩放类型
	.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
	.showImageOnLoading(R.drawable.im_header_default)
	.showImageForEmptyUri(R.drawable.im_header_default).build();

	/**
	 * Transparent placeholders for loading, an empty URI and failure, so nothing shows until the
	 * image arrives; EXIF orientation applied and both caches on.
	 */
	public static final DisplayImageOptions transparentOptions = new DisplayImageOptions.Builder()
	.considerExifParams(true)
			.showImageOnLoading(R.color.transparent)
			.showImageForEmptyUri(R.color.transparent)
			.showImageOnFail(R.color.transparent)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true)
			.build();

	/**
	 * Like transparentOptions but scaled with EXACTLY, which shrinks to the target size without
	 * enlarging smaller images.
	 */
	public static final DisplayImageOptions exactTransparentOptions = new DisplayImageOptions.Builder()
	.considerExifParams(true)
			.showImageOnLoading(R.color.transparent)
			.showImageForEmptyUri(R.color.transparent)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.color.transparent)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true)
			.build();

	/**
	 * Sets up the global loader: three low-priority threads, a weak-reference memory cache, hashed
	 * disk file names, and LIFO queueing so the most recently requested image starts first, which
	 * suits fast-scrolling lists.
	 */
	public static void initImageLoader(Context context) {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration
                .Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(5 * (1024 * 1024))
                .memoryCacheSizePercentage(5)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                
                .build();
        ImageLoader.getInstance().init(configuration);
    }
    
    public static void displayImage(ImageView imageView, String imgUrl) {
    	ImageLoader.getInstance().displayImage(imgUrl, imageView,exifOptions);
    }
    
    public static void displayHead(ImageView imageView, String imgUrl) {
    	ImageLoader.getInstance().displayImage(imgUrl, imageView,roundedHeadNoCacheOptions);
    }
    
    public static void displayRoundedHead(ImageView imageView, String imgUrl) {
    	ImageLoader.getInstance().displayImage(imgUrl, imageView,roundedHeadOptions);
    }
    
    /** A chat line's gift picture, shown in place of its gift icon placeholder. */
    public static void displayGiftImage(V6TextView textView, String imgUrl) {
    	// The picture goes into the text view's ImageAware, not a plain ImageView, using
    	// giftOptions through displayImageAware.
    	displayImageAware(textView.getImageAware(), imgUrl);
    }

    /**
     * Loads into any ImageAware target with giftOptions, so the target need not be an ImageView.
     */
    public static void displayImageAware(ImageAware imageAware,String imgUrl) {
        ImageLoader.getInstance().displayImage(imgUrl, imageAware,giftOptions);
    }
    
    public static void displayGiftImage(ImageView imageView, String imgUrl) {
    	ImageLoader.getInstance().displayImage(imgUrl, imageView,giftOptions);
    }

    public final static void clearMemoryCache() {
        // Drops only the bitmaps cached in memory; files in the disk cache stay.
        ImageLoader.getInstance().clearMemoryCache();
    }

}
