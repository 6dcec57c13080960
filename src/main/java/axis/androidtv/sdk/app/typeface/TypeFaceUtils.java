package axis.androidtv.sdk.app.typeface;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import axis.androidtv.sdk.app.R;

/**
 * This class define helper methods for simpler work with assets based typefaces
 *
 */
public class TypeFaceUtils {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private TypeFaceUtils() {
    }

    /**
     * Initialize TextView with custom typeface and shadow
     *
     * @param view Passed view
     * @param context Context of a view
     * @param attrs Attributes of the view, may be <code>null</code>
     */
    public static void initView(@NonNull TextView view, @NonNull Context context, @Nullable AttributeSet attrs) {
        Typeface tf;
        int shadowWeight;
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.FontStyleableTextView);

            // An explicit `typeface` attribute wins, and `fontWeight` is read only when `typeface`
            // is absent.
            tf = typefaceFromAttrs(context, a);
            if (tf == null) {
                final int fontWeight = typefaceWeightFromAttrs(a);
                // The weight picks a Lato variant. For example, weight 2 selects LATO_BOLD; any
                // value outside 0 to 2 throws.
                switch (fontWeight) {
                    case TypeFaceManager.Typeface.WEIGHT_REGULAR:
                        tf = TypeFaceManager.obtainTypeface(context, TypeFaceManager.Typeface.LATO_REGULAR);
                        break;
                    case TypeFaceManager.Typeface.WEIGHT_LIGHT:
                        tf = TypeFaceManager.obtainTypeface(context, TypeFaceManager.Typeface.LATO_LIGHT);
                        break;
                    case TypeFaceManager.Typeface.WEIGHT_BOLD:
                        tf = TypeFaceManager.obtainTypeface(context, TypeFaceManager.Typeface.LATO_BOLD);
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown `fontWeight` attribute value " + fontWeight);
                }
            }

            // This is read before recycle, because the TypedArray must not be used after it is
            // recycled.
            shadowWeight = shadowWeightFromAttrs(a);

            a.recycle();
        } else {
            // Without attributes the view gets Lato Regular with no shadow.
            tf = TypeFaceManager.obtainTypeface(context, TypeFaceManager.Typeface.LATO_REGULAR);
            shadowWeight = TypeFaceManager.Typeface.DEFAULT_SHADOW_WEIGHT;
        }

        setUp(view, tf, shadowWeight);
    }

    /**
     * Extract typeface from passed style object
     *
     * @param context Current {@link Context}
     * @param style Style to type face extraction from
     * @return Extracted format or <code>null</code> if `typeface` attribute is not present
     */
    @NonNull
    public static Typeface typefaceFromAttrs(@NonNull Context context,
                                             @NonNull TypedArray style) {
        return style.hasValue(R.styleable.FontStyleableTextView_tvTypeface) ?
                TypeFaceManager.obtainTypeface(context, style.getInt(R.styleable.FontStyleableTextView_tvTypeface, 0))
                : null;
    }

    /**
     * Extract font weight from passed style object
     *
     * @param style Style to extracting from
     * @return Value of `fontWeight` attribute or the default one
     */
    @NonNull
    public static int typefaceWeightFromAttrs(@NonNull TypedArray style) {
        return style.hasValue(R.styleable.FontStyleableTextView_tvFontWeight) ?
                style.getInt(R.styleable.FontStyleableTextView_tvFontWeight, 0)
                : 0;
    }

    /**
     * Extract shadow weight from passed style object
     *
     * @param style Style to extracting from
     * @return Value of `shadowWeight` attribute or the default one
     */
    @NonNull
    public static int shadowWeightFromAttrs(@NonNull TypedArray style) {
        return style.hasValue(R.styleable.FontStyleableTextView_tvShadowDraw) &&
                style.getBoolean(R.styleable.FontStyleableTextView_tvShadowDraw, false)
                && style.hasValue(R.styleable.FontStyleableTextView_tvShadowWeight) ?
                style.getInt(R.styleable.FontStyleableTextView_tvShadowWeight, 0)
                : TypeFaceManager.Typeface.DEFAULT_SHADOW_WEIGHT;
    }

    /**
     * Set up given {@link TextView} with custom typeface and shadows
     *
     * @param view TextView to be set up
     * @param tf Typeface to be set
     * @param shadowWeight Weight of the shadow
     */
    public static void setUp(@NonNull TextView view, @NonNull Typeface tf, int shadowWeight) {
        // The existing paint flags are kept, and only subpixel and anti-alias rendering are added.
        view.setPaintFlags(view.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        view.setTypeface(tf);
        // The shadow weight becomes the blur radius, with no offset and the default shadow color.
        view.setShadowLayer(shadowWeight, 0, 0, TypeFaceManager.Typeface.DEFAULT_SHADOW_COLOR);
    }

}
