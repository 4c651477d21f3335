/*
 * Fragment with a layout id of 0 and empty view and data setup; on creation it only copies the
 * "mArgument" string from its arguments into a field.
 */
package com.vallelor.discharge.view.fragment;

import android.os.Bundle;

import com.vallelor.discharge.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

    private String argument;
    @Override
    protected void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        argument = bundle.getString("mArgument");
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }


}
