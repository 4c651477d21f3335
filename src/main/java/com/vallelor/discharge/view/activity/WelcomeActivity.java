/*
 * Builds a one-page AppIntro2 welcome screen whose done and skip buttons both take the same exit
 * path.
 */
package com.vallelor.discharge.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.vallelor.discharge.R;
import com.vallelor.discharge.common.utils.SharedPrefs;

/**
 * Welcome pages of the first open (started by SplashActivity). Done or skip records "first_open"
 * and goes on to MainActivity.
 */
public class WelcomeActivity extends AppIntro2 {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single slide shows the app name over an empty description, with the app icon on the
        // base blue background.
        addSlide(AppIntroFragment.newInstance(getString(R.string.app_name), "", R.mipmap.app_icon,
                ContextCompat.getColor(this, R.color.base_blue)));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        enterMain();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        enterMain();
    }

    private void enterMain() {
        SharedPrefs.put(this, "first_open", true);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the intro from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }
}
