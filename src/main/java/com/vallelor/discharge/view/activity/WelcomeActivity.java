package com.vallelor.discharge.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.paolorotolo.appintro.AppIntro2;

/**
 * All behaviour comes from AppIntro2; onCreate only forwards to it.
 */
public class WelcomeActivity extends AppIntro2 {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
