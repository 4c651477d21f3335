/*
 * Stores an EmptyCallback view and a Context from its constructor. init does nothing, and the
 * class defines no other methods.
 */
package com.vallelor.discharge.presenter;

import android.content.Context;

import com.vallelor.discharge.api.callback.EmptyCallback;
import com.vallelor.discharge.base.AbstractInitializer;

public class StubPresenter extends AbstractInitializer {


    private EmptyCallback view;
    private Context context;

    public StubPresenter(EmptyCallback view,Context ctx){
        this.view=view;
        this.context=ctx;
    }
    @Override
    public void init() {

    }
}
