/*
 * Text view that draws its text in a font picked by an integer font type and loaded from the app's
 * assets. Inflated views read the type from the view's styled attributes in initView, map it to an
 * asset path with getFontPath and fetch the Typeface through getTypeFaceFromAccess, which fills a
 * static cache shared by every instance. setCustomTypeFace switches the font later, but loads the
 * asset again instead of using the cache.
 */
package com.obmemex.nowetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obmemex.nowetv.R;

import java.util.Hashtable;

public class CustomTextView extends AppCompatTextView {
    /**
     * Font cache keyed by font type; an entry is created the first time a type is missing and
     * reused by every later view asking for it.
     */
    private final static Hashtable<Integer, Typeface> mTypefaces = new Hashtable<>() ;
    /**
     * Type 1 maps to Lato Regular in getFontPath; used when the view is built with null
     * attributes.
     */
    private static int DEFAULT_TEXT_FONT_TYPE = 1 ;
    private Context mContext ;

    /**
     * Only stores the context: no typeface or paint flags are applied, so the view keeps the
     * platform font until setCustomTypeFace is called.
     */
    public CustomTextView(Context context) {
        super(context);
        mContext = context ;
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context ;
        Typeface defaltTypeFace = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            // Styleable index 0 holds the font type; with attributes present but no value there,
            // inflation fails with this exception instead of using the default type.
            if (!a.hasValue(0)) {
                throw new IllegalArgumentException("Need to declare 'fontType' when using CustomTextView");
            }
            int fontType = a.getInt(0, DEFAULT_TEXT_FONT_TYPE);
            defaltTypeFace = getTypeFaceFromAccess(fontType);
            a.recycle();
        } else {
            defaltTypeFace = getTypeFaceFromAccess(DEFAULT_TEXT_FONT_TYPE);
        }

        // Subpixel positioning and anti-aliasing are added on top of any paint flags already set.
        this.setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        this.setTypeface(defaltTypeFace);
    }

    /**
     * Creates a new Typeface from assets on every call and does not touch the shared cache.
     */
    public void setCustomTypeFace(Context context, int fontType) {
        Typeface fontTypeFace = Typeface.createFromAsset(mContext.getAssets(), getFontPath(fontType));
        setTypeface(fontTypeFace);
    }

    /**
     * Cache first, asset second: the first call for a type, say 8, loads the Montserrat bold file
     * and stores it under 8, so later calls for 8 return that same object.
     */
    private Typeface getTypeFaceFromAccess(int fontType) {
        Typeface fontTypeFace = mTypefaces.get(fontType);

        if (fontTypeFace == null) {
            fontTypeFace = Typeface.createFromAsset(mContext.getAssets(), getFontPath(fontType));
            mTypefaces.put(fontType, fontTypeFace);
        }

        return fontTypeFace;
    }

    /**
     * Types 0 to 2 give Lato, 3 to 5 Ubuntu, 6 to 8 Montserrat and 9 to 11 Barlow; any other
     * value, such as -1 or 12, keeps Lato Regular, the same path as type 1.
     */
    private String getFontPath(int fontType) {
        String font = "fonts/LatoRegular.ttf";

        switch (fontType) {
            // Lato Font Type
            case 0:
                font = "fonts/LatoLight.ttf";
                break;
            case 1:
                font = "fonts/LatoRegular.ttf";
                break;
            case 2:
                font = "fonts/LatoBold.ttf";
                break;

            // Ubuntu Font Type
            case 3:
                font = "fonts/UbuntuRegular.ttf";
                break;
            case 4:
                font = "fonts/UbuntuItalic.ttf";
                break;
            case 5:
                font = "fonts/UbuntuBold.ttf";
                break;

            // For montserrat
            case 6:
                font = "fonts/Montserrat-Regular.ttf";
                break;
            case 7:
                font = "fonts/Montserrat-Medium.ttf";
                break;
            case 8:
                font = "fonts/Montserrat-Bold.ttf";
                break;


            // For Barlow
            case 9:
                font = "fonts/Barlow-Regular.otf";
                break;
            case 10:
                font = "fonts/Barlow-Medium.otf";
                break;
            case 11:
                font = "fonts/Barlow-Bold.otf";
                break;


            default:
                // keep the default Lato Regular font
                break;
        }

        return font;
    }
}
