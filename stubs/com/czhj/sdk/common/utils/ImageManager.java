// Stand-in for the Sigmob SDK image loader (not served): hands the request on to Glide.
package com.czhj.sdk.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class ImageManager {
    private final RequestManager manager;

    private ImageManager(Context context) {
        manager = Glide.with(context);
    }

    public static ImageManager with(Context context) {
        return new ImageManager(context);
    }

    public Request load(String url) {
        return new Request(manager.load(url));
    }

    public static class Request {
        private RequestBuilder<Drawable> builder;

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public Request placeholder(int resId) {
            builder = builder.placeholder(resId);
            return this;
        }

        public Request error(int resId) {
            builder = builder.error(resId);
            return this;
        }

        public void into(ImageView view) {
            builder.into(view);
        }
    }
}
