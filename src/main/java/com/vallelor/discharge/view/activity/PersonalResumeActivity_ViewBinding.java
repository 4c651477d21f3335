/*
 * Connects the resume EditText of a PersonalResumeActivity to its layout view and clears it again.
 * The constructor throws if et_personal_resume is missing or is not an EditText, and unbind may
 * run only once.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

/**
 * 更改个人签名
 */

public class PersonalResumeActivity_ViewBinding implements Unbinder {
    private PersonalResumeActivity target;

    @UiThread
    public PersonalResumeActivity_ViewBinding(PersonalResumeActivity target, View source) {
        this.target = target;

        target.etPersonalResume = Utils.findRequiredViewAsType(source, R.id.et_personal_resume, "field 'etPersonalResume'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalResumeActivity target = this.target;
        // A second unbind throws here because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPersonalResume = null;
    }
}
