/*
 * Builds a fixed list of four promoted apps. Each entry's name and detail text are looked up in
 * the context's string resources and paired with a mipmap icon id and a package name. Every call
 * replaces the shared static list with a new one, so earlier callers keep their old list.
 */
package com.galrivia.appusetime.data;

import android.content.Context;

import com.galrivia.screentime.R;

import java.util.ArrayList;
import java.util.List;

public class AdAppDataArray {
    /**
     * Holds the most recently built list, and stays null until getBeanArray first runs.
     */
    private static List<AdAppData> mDatas;

    /**
     * The context's resources supply the localized strings, so the context must be non-null.
     */
    public static List<AdAppData> getBeanArray(Context context){
        mDatas = new ArrayList<>();
        AdAppData bc = new AdAppData(
                context.getResources().getString(R.string.app_speedtest),
                context.getResources().getString(R.string.app_speedtest_detail),
                R.mipmap.speedtest,
                "com.galrivia.speedtest");
        mDatas.add(bc);

        AdAppData bc1 = new AdAppData(
                context.getResources().getString(R.string.app_globatranslte),
                context.getResources().getString(R.string.app_globatranslte_detail),
                R.mipmap.globa_translate,
                "com.galrivia.tablayoutview");
        mDatas.add(bc1);

        AdAppData bc2 = new AdAppData(
                context.getResources().getString(R.string.app_soundmeter),
                context.getResources().getString(R.string.app_soundmeter_detail),
                R.mipmap.sound_meter,
                "com.galrivia.soundmeter");
        mDatas.add(bc2);

        AdAppData bc3 = new AdAppData(
                context.getResources().getString(R.string.app_voicerecorder),
                context.getResources().getString(R.string.app_voicerecorder_detail),
                R.mipmap.voice_recorder,
                "com.galrivia.voicerecord");
        mDatas.add(bc3);

        // Entries keep the order in which they were added, with speed test first and voice
        // recorder last.
        return mDatas;
    }
}
