package com.galrivia.appusetime.interfaces;

import android.view.View;

/**
 * RecyclerView监听回调，监听器回调处理main界面的列表监听（点击、长按）
 */
public interface OnAdapterClickListener {

    /**
     * 点击监听
     * @param view 点击的view
     * @param position 位置
     */
    void onClick(View view, int position);

    /**
     * 长按监听
     *
     * @param view 长按的view
     * @param position 位置
     */
    void onLongClick(View view, int position);


}
