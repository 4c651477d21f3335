// Stand-in for FlycoDialog's item-click listener of an action sheet, under the name its callers use.
package com.flyco.dialog.b;

import android.view.View;
import android.widget.AdapterView;

public interface a_2 {

    void a(AdapterView<?> parent, View view, int position, long id);
}
