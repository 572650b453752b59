package com.valvanex.hidephotovideo.tools.Activity;

import app.base.BaseActivity;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Settings screen opened from the vault's settings button. Its caller passes nothing and reads
 * nothing back, so it holds only its title bar.
 */
public class G_SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySettings);
        ImageView backButton = findViewById(ViewIds.backButton);
        // Works like the system back key: the screen finishes and returns no result.
        backButton.setOnClickListener(view -> onBackPressed());
    }
}
