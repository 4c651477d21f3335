// Stand-in for the AMap search SDK (no search server here): a search request the SDK refuses.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
