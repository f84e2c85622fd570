/*
 * A dialog that shows one app's icon, name and "today / limit" time and passes taps on its two
 * buttons to listeners the caller sets. The constructor inflates the layout, looks up the views
 * and wires both buttons; setData fills the views afterwards. Each click handler reads its
 * listener field at click time, so a listener set after construction still takes effect. Without a
 * listener a tap does nothing. The dialog's own code never dismisses itself on a tap, so closing
 * it is up to the listener.
 */
package com.galrivia.appusetime.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

/**
 * Tells that an app reached its daily limit: its icon and name, today's time and the limit.
 */
public class QuotaDialog extends Dialog {

    /**
     * These views are looked up once in the constructor, so setData writes straight into them.
     */
    private ImageView mIcon;
    private TextView mName;
    private TextView mTime;
    /**
     * Both stay null until a setter is called; the click handlers check for null first.
     */
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public QuotaDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_quota);
        mIcon = findViewById(R.id.quota_icon);
        mName = findViewById(R.id.quota_name);
        mTime = findViewById(R.id.quota_time);
        // The anonymous handler reads the field when clicked, not when created, so the setters can
        // be called at any point.
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setNoOnclickListener(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    /**
     * Both times in seconds.
     */
    public void setData(String name, long todayTime, long quotaTime, Drawable icon) {
        mName.setText(name);
        mIcon.setImageDrawable(icon);
        // Each value is formatted separately and the two are joined with " / "; for example
        // todayTime 3725 and quotaTime 3600 become the formatted 3725 s, then " / ", then the
        // formatted 3600 s.
        mTime.setText(DateTransUtils.formatElapsedTime(getContext(), todayTime) + " / "
                + DateTransUtils.formatElapsedTime(getContext(), quotaTime));
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
