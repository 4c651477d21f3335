// Stand-in for TakePhoto's TImage: a picture by path or Uri, and where it came from.
package com.jph.takephoto.model;

import android.net.Uri;

public class TImage {

    public enum Origin {
        CAMERA, OTHER
    }

    private final String path;
    private final Uri uri;
    private final Origin origin;

    private TImage(String path, Uri uri, Origin origin) {
        this.path = path;
        this.uri = uri;
        this.origin = origin;
    }

    public static TImage of(String path, Origin origin) {
        return new TImage(path, null, origin);
    }

    public static TImage of(Uri uri, Origin origin) {
        return new TImage(null, uri, origin);
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public Origin getOrigin() {
        return origin;
    }
}
