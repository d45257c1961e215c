/*
 * Contract for an object exposing a Bitmap through getter, setter and recycle.
 */
package io.dcloud.common.core;

import android.graphics.Bitmap;

public interface BitmapHolder {
	Bitmap getBitmap();

	void setBitmap(Bitmap bitmap);

	void recycle();
	
}
