/*
 * Stand-in for com.github.dhaval2404.imagepicker.ImagePicker (not served by any registry here),
 * written in Java but shaped like the Kotlin original as the app calls it:
 * ImagePicker.Companion.with(fragment).crop().compress(kb).maxResultSize(w, h).start(requestCode).
 *
 * crop, compress and maxResultSize are kept as settings only: nothing is cropped, compressed or
 * scaled. start() just asks the platform to pick an image (ACTION_GET_CONTENT, "image/*") through
 * fragment.startActivityForResult, so the result reaches that fragment's onActivityResult with the
 * Uri exactly as the platform returns it. The real library hands back a file:// Uri to an
 * app-local, processed copy, and the caller relies on that (it reads uri.getPath() as a file
 * path); a platform picker usually returns a content:// Uri, whose path is not a file.
 */
package com.github.dhaval2404.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class ImagePicker {
    public static final Companion Companion = new Companion();

    private ImagePicker() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Fragment fragment) {
            return new Builder(fragment);
        }
    }

    public static final class Builder {
        private final Fragment fragment;
        private boolean crop;
        private int maxSizeKb;
        private int maxWidth;
        private int maxHeight;

        private Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /** Kept as a setting; no cropping is done. */
        public Builder crop() {
            crop = true;
            return this;
        }

        /** Kept as a setting (maximum size in KB); no compression is done. */
        public Builder compress(int maxSize) {
            maxSizeKb = maxSize;
            return this;
        }

        /** Kept as a setting; no scaling is done. */
        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        @SuppressWarnings("deprecation")
        public void start(int requestCode) {
            // This stub only offers picking an existing image, while the real library by default
            // first asks the user to choose between camera and gallery.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
