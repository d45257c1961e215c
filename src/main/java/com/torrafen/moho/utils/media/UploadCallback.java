package com.torrafen.moho.utils.media;

/**
 * Implemented by the upload service: asked to upload the pending work again.
 */
public interface UploadCallback {
    void retryUpload();
}
