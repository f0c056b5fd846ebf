/*
 * Applies a typography style, chosen by a resource id, to a view tree. The id is mapped to a
 * TextStyle from TypographyStyles, and the style's font is fetched from the application's shared
 * TypefaceCache. The typeface and size are then pushed recursively to every TextView under the
 * given view. Instances come from create(), which takes the preferences manager and typeface cache
 * from the application object.
 */
package com.lornenia.android.utils.style;

import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.utils.TypographyStyles;
import com.lornenia.android.utils.logging.AppLog;

public class FontHelper {
    private final TypefaceCache typefaces;
    private final TypographyStyles styleFactory;

    private FontHelper(PreferencesManager preferencesManager, TypefaceCache typefaceManager){
        this.typefaces = typefaceManager;
        styleFactory = new TypographyStyles(preferencesManager);
    }

    public static FontHelper create(){
        return new FontHelper(LorneniaApplication.getInstance().getPreferencesManager(), LorneniaApplication.getInstance().getTypefaceCache());
    }

    public void applyStyle(View view, int styleId){
        // Ids of zero or less and null views are ignored. A positive id missing from styleFor's
        // switch throws a RuntimeException that is not caught here.
        if(styleId > 0) {
            if (view != null)
                applyTextStyle(view, styleFor(styleId));
        }
    }

    /**
     * Recurses through the tree and looks the typeface up again on every call, including once per
     * child. Views that are neither containers nor TextViews are left untouched.
     */
    private void applyTextStyle(View view, TextStyle style) {
        try {
            Typeface typeface = typefaces.getTypeface(style.getFont());
            // This check must precede the ViewGroup branch, because TextInputLayout is a
            // ViewGroup. It styles the layout itself and then its children.
            if (view instanceof TextInputLayout) {
                TextInputLayout layout = (TextInputLayout) view;
                layout.setTypeface(typeface);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    applyTextStyle(layout.getChildAt(i), style);
                }

            } else if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyTextStyle(vg.getChildAt(i), style);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
                // A size of zero or less keeps the view's current size. A positive size is applied
                // in sp.
                if(style.getSize()>0)
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getSize());
            }
        } catch(Exception e){
            // Any exception is logged and ends styling for this subtree only, so sibling views
            // already styled keep their changes.
            AppLog.verboseWithThrowable("StyleLoader", "applyAux: Caught exception", e);
        }
    }

    private static TextStyle styleFor(int id){
        TextStyle s = null;

        // Each id selects one style. For example, R.id.title gives titleStyle(2) and
        // R.id.titleRegular gives titleStyle(1).
        switch (id){
            case R.id.headline:
                s = TypographyStyles.headline();
                break;
            case R.id.subhead:
                s = TypographyStyles.subtitleStyle(1);
                break;
            case R.id.subheadMedium:
                s = TypographyStyles.subtitleStyle(2);
                break;
            case R.id.title:
                s = TypographyStyles.titleStyle(2);
                break;
            case R.id.titleRegular:
                s = TypographyStyles.titleStyle(1);
                break;
            case R.id.body1:
                s = TypographyStyles.body();
                break;
            case R.id.body2:
                s = TypographyStyles.labelBold();
                break;
            case R.id.button:
                s = TypographyStyles.labelEmphasis();
                break;
            case R.id.caption:
                s = TypographyStyles.caption();
                break;
            case R.id.captionSmall:
                s = TypographyStyles.overline();
                break;
            case R.id.titleBold:
                s = TypographyStyles.titleStyle(3);
                break;
            case R.id.justFont:
                s= TypographyStyles.styleForWeight(1);
                break;
            case R.id.captionDiscount:
                s = TypographyStyles.tiny();
                break;
            case R.id.subtitle:
                s = TypographyStyles.subheading();
                break;
            case R.id.display1:
                s = TypographyStyles.display1();
                break;
            case R.id.display2:
                s = TypographyStyles.display2();
                break;
            case R.id.display3:
                s = TypographyStyles.display3();
                break;
            case R.id.display4:
                s = TypographyStyles.display4();
                break;
        }

        // Reached when the id matched no case, since every case assigns a style.
        if(s == null)
            throw new RuntimeException("Provided style id, is not valid!");

        return s;
    }
}
