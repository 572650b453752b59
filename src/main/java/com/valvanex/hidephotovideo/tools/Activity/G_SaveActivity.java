package com.valvanex.hidephotovideo.tools.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import app.base.BaseActivity;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Shows the image that the editor has just saved, read from the file at the "path" extra.
 */
public class G_SaveActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySave);
        ImageView savedImage = findViewById(ViewIds.savedImage);
        // A file that cannot be decoded gives null, and the view stays empty.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
