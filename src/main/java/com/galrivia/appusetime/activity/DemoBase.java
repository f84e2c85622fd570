package com.galrivia.appusetime.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the chart screens: a light typeface for the chart text, and saving a chart's picture
 * to the gallery.
 */
public abstract class DemoBase extends AppCompatActivity {

    protected Typeface tfLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tfLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    protected abstract void saveToGallery();

    protected void saveToGallery(View chart, String name) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                name + "_" + System.currentTimeMillis(), null);
    }
}
