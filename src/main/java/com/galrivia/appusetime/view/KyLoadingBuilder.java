/*
 * Wraps a Dialog showing a loading icon and a line of text. The caller sets the icon and text,
 * then calls show and dismiss.
 */
package com.galrivia.appusetime.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivia.screentime.R;

/**
 * A small loading dialog with an icon and a line of text.
 */
public class KyLoadingBuilder {

    private Dialog mDialog;
    private ImageView mIcon;
    private TextView mText;

    public KyLoadingBuilder(Context context) {
        mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.dialog_loading);
        // The views exist only after setContentView, so the lookups must come after it.
        mIcon = mDialog.findViewById(R.id.loading_icon);
        mText = mDialog.findViewById(R.id.loading_text);
    }

    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
