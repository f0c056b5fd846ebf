/*
 * Loads Roboto typefaces from the app's assets and caches them by asset path. The constructor
 * preloads every RobotoFont value, so later lookups are served from the map.
 */
package com.lornenia.android.utils.style;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.lornenia.android.utils.RobotoFont;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {

    private final AssetManager assets;

    /**
     * Static, so every instance shares one map. A typeface loaded through any instance serves all
     * others for the life of the process.
     */
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    public TypefaceCache(Context context) {
        this.assets = context.getResources().getAssets();

        for (RobotoFont robotoFont : RobotoFont.values()) {
            getTypeface(robotoFont);
        }
    }

    public Typeface getTypeface(RobotoFont robotoFont) {
        Typeface typeface;
        // Fonts that share an asset path share a single Typeface object.
        if(typefaceCache.containsKey(robotoFont.getPath())) typeface = typefaceCache.get(robotoFont.getPath());
        else {
            typeface = Typeface.createFromAsset(assets, robotoFont.getPath());
            typefaceCache.put(robotoFont.getPath(), typeface);
        }

        return typeface;
    }
}
