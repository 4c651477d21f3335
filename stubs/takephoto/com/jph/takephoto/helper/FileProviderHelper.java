// Stand-in for TakePhoto's FileProvider naming: the authority of the app's FileProvider.
package com.jph.takephoto.helper;

import android.content.Context;

public class FileProviderHelper {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
