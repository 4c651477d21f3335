// Stand-in for TakePhoto's ActivityIntent: an intent with the request code to start it for.
package com.jph.takephoto.model;

import android.content.Intent;

public class ActivityIntent {
    private final Intent intent;
    private final int requestCode;

    public ActivityIntent(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
