// Stand-in for PhotoPicker (me.iwf.photopicker), customised as the app used it, not served: the
// builder that opens PhotoPickerActivity. The result comes back to onActivityResult with
// REQUEST_CODE, the picked files under KEY_SELECTED_PHOTOS (ArrayList<Photo>) and, for a video,
// KEY_VIDEO_DIRECT_USE = true when it is not longer than the maximum video duration.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.utils.MediaStoreHelper;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final int DEFAULT_MAX_COUNT = 9;
    public static final int DEFAULT_COLUMN_NUMBER = 3;

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String KEY_VIDEO_DIRECT_USE = "is_video_direct_use";

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_GRID_COLUMN = "column";
    public static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
    public static final String EXTRA_MEDIA_TYPE = "MEDIA_TYPE";
    public static final String EXTRA_VIDEO_COUNT = "VIDEO_COUNT";
    public static final String EXTRA_MAX_VIDEO_DURATION = "MAX_VIDEO_DURATION";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Bundle options = new Bundle();

        /** Most images that may be picked. */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            options.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            options.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            options.putInt(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        /** Files shown as already picked. */
        public PhotoPickerBuilder setSelected(ArrayList<Photo> selected) {
            options.putSerializable(EXTRA_ORIGINAL_PHOTOS, selected == null ? null : new ArrayList<>(selected));
            return this;
        }

        /** Images or videos. */
        public PhotoPickerBuilder setMediaType(MediaStoreHelper.MediaType mediaType) {
            options.putSerializable(EXTRA_MEDIA_TYPE, mediaType);
            return this;
        }

        /** Most videos that may be picked. */
        public PhotoPickerBuilder setVideoCount(int videoCount) {
            options.putInt(EXTRA_VIDEO_COUNT, videoCount);
            return this;
        }

        /** Longest video (seconds) that is used as it is, without trimming. */
        public PhotoPickerBuilder setMaxVideoDuration(int seconds) {
            options.putInt(EXTRA_MAX_VIDEO_DURATION, seconds);
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtras(options);
            return intent;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), REQUEST_CODE);
        }
    }
}
