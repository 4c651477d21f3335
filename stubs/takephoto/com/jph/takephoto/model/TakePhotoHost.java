// Stand-in for TakePhoto's host: the activity, and the fragment if one asked, that results go back to.
package com.jph.takephoto.model;

import android.app.Activity;
import android.support.v4.app.Fragment;

public interface TakePhotoHost {

    Activity getActivity();

    Fragment getFragment();
}
