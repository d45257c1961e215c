/*
 * Wraps Glide's request API so image views can be filled from a web URL, a local file path or a
 * drawable resource. The app's loading image serves as placeholder and error drawable. Public
 * entry points pick a RequestManager: Glide.with(activity) ties requests to that activity's
 * lifecycle. Inside the *WithManager helpers, a null manager is replaced by one built on
 * App.getContext(). The URL helpers return early on a null url or view and choose a String or File
 * model with isNetworkUrl. They then either hand the builder to loadInto or attach a listener and
 * load directly.
 */
package com.torrafen.moho.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;

import java.io.File;
import java.io.Serializable;

public class GlideImageLoader {


	/**
	 * Passing the Activity binds the request to its lifecycle, so Glide pauses and clears it along
	 * with the activity.
	 */
	public static <T extends Activity> void loadImage(T context, String url, ImageView imageView) {
		loadImageWithManager(Glide.with(context), url, imageView);
	}

	public static <T extends Activity> void loadResource(T context, @DrawableRes int resId, ImageView imageView) {
		loadResourceWithManager(Glide.with(context), resId, imageView);
	}

	public static void loadImage(Context context, String url, ImageView imageView) {
		loadImageWithManager(Glide.with(context), url, imageView);
	}

	/**
	 * With no manager, loadImageWithManager falls back to the application context, so the load is
	 * not bound to any activity.
	 */
	public static void loadImage(String url, ImageView imageView) {
		if (url == null || imageView == null) {
			return;
		}
		loadImageWithManager(null, url, imageView);
	}

	/**
	 * The helper it calls applies dontAnimate, so the image replaces the placeholder without a
	 * transition.
	 */
	public static void loadImageCrossFade(String url, ImageView imageView) {
		if (url == null || imageView == null) {
			return;
		}
		loadImageCrossFadeWithManager(null, url, imageView);
	}

	public static <T extends Activity> void loadImageCrossFade(T context, String url, ImageView imageView) {
		loadImageCrossFadeWithManager(Glide.with(context), url, imageView);
	}

	public static <T extends Activity> void loadSmallImage(T context, String url, ImageView imageView) {
		loadSmallImageWithManager(Glide.with(context), url, imageView);
	}

	public static void loadImageWithManager(RequestManager glideManager, String url, ImageView imageView) {
		if (url == null || imageView == null) {
			return;
		}

		if (glideManager == null) {
			glideManager = Glide.with(App.getContext());
		}

		// Any string that is not an http or https URL, e.g. "/storage/a.jpg", is wrapped as a File
		// and loaded from disk.
		DrawableRequestBuilder request = glideManager.load(isNetworkUrl(url) ? url : new File(url))
				.placeholder(R.mipmap.img_picture_loading_rec)
				.error(R.mipmap.img_picture_loading_rec);

		loadInto(request, imageView);
	}

	public static void loadResourceWithManager(RequestManager glideManager, @DrawableRes int resId, final ImageView imageView) {
		// A resId of -1 skips the load entirely and leaves the view as it is.
		if (resId == -1) {
			return;
		}

		if (glideManager == null) {
			glideManager = Glide.with(App.getContext());
		}

		glideManager.load(Integer.valueOf(resId))
				.placeholder(R.mipmap.img_picture_loading_rec)
				.error(R.mipmap.img_picture_loading_rec)
				.listener(new RequestListener<Serializable, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, Serializable model,
									 Target<GlideDrawable> target, boolean isFirstResource) {
						// Returning false lets Glide carry on with its default failure handling
						// and show the error drawable.
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource,
									   Serializable model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						// The drawable is set directly, and returning false still lets Glide
						// deliver it to the target as usual; returning true would skip the target.
						imageView.setImageDrawable(resource);
						return false;
					}
				})
				.into(imageView);
	}

	public static void loadResizedImage(RequestManager glideManager, String url, ImageView imageView, int width, int height) {
		if (url == null || imageView == null) {
			return;
		}

		if (glideManager == null) {
			glideManager = Glide.with(App.getContext());
		}

		DrawableRequestBuilder request = glideManager.load(isNetworkUrl(url) ? url : new File(url))
				.placeholder(R.mipmap.img_picture_loading_rec)
				.error(R.mipmap.img_picture_loading_rec)
				.override(width, height);

		loadInto(request, imageView);
	}

	private static void loadImageCrossFadeWithManager(RequestManager glideManager, String url, final ImageView imageView) {
		if (url == null || imageView == null) {
			return;
		}

		if (glideManager == null) {
			glideManager = Glide.with(App.getContext());
		}

		glideManager.load(isNetworkUrl(url) ? url : new File(url))
				.placeholder(R.mipmap.img_picture_loading_rec)
				.error(R.mipmap.img_picture_loading_rec)
				.listener(new RequestListener<Serializable, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, Serializable model,
									 Target<GlideDrawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource,
									   Serializable model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						imageView.setImageDrawable(resource);
						return false;
					}
				})
				.dontAnimate()
				.into(imageView);
	}

	/**
	 * Works like the cross-fade helper but uses the small loading image as placeholder and error
	 * drawable.
	 */
	private static void loadSmallImageWithManager(RequestManager glideManager, String url, final ImageView imageView) {
		if (url == null || imageView == null) {
			return;
		}

		if (glideManager == null) {
			glideManager = Glide.with(App.getContext());
		}

		glideManager.load(isNetworkUrl(url) ? url : new File(url))
				.placeholder(R.mipmap.img_picture_loading_small)
				.error(R.mipmap.img_picture_loading_small)
				.listener(new RequestListener<Serializable, GlideDrawable>() {

					@Override
					public boolean onException(Exception e, Serializable model, Target<GlideDrawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, Serializable model,
									   Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						imageView.setImageDrawable(resource);
						return false;
					}
				})
				.dontAnimate()
				.into(imageView);
	}

	private static void loadInto(DrawableRequestBuilder r, ImageView imageView) {
		// Skips the load on a null builder or view; the current callers have already checked the
		// view.
		if (r != null && imageView != null) {
			r.into(imageView);
		}
	}

	public static void loadImageWithPlaceholder(String url, ImageView imageView, Drawable placeholder) {
		if (url == null || imageView == null) {
			return;
		}

		// Unlike the other URL loaders, no error drawable is set here.
		Glide.with(App.getContext())
				.load(isNetworkUrl(url) ? url : new File(url))
				.placeholder(placeholder)
				.into(imageView);
	}

	/**
	 * load image with a specified listener
	 * @param url
	 * @param imageView
	 * @param listener
	 */
	public static void loadImageWithListener(String url, ImageView imageView, RequestListener listener) {
		if (url == null || imageView == null) {
			return;
		}

		// No placeholder or error drawable is set; the caller's listener, through its return
		// value, decides whether Glide's default handling still runs.
		Glide.with(App.getContext())
				.load(isNetworkUrl(url) ? url : new File(url))
				.listener(listener)
				.into(imageView);
	}


	/**
	 * if the url started with http or https
	 * @param url
	 * @return
	 */
	public static boolean isNetworkUrl(String url) {
		return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
	}

	/**
	 * get request manager, and you can do something like(pause/resume,resumeRequests,pauseRequests,...)
	 * or you can use this after using loadImage(manager,url,imageview) , so that you can
	 * release the request manager by generics.
	 * @param context
	 * @return manager
	 */
	public static <T extends Activity> RequestManager getRequestManager(T context) {
		return Glide.with(context);
	}

}
