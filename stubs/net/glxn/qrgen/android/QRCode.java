package net.glxn.qrgen.android;

import android.graphics.Bitmap;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for QRGen's Android QRCode builder (the library is not served): the calls the apps make
 * (from, withSize, withHint, withCharset, withColor, bitmap), handing the encoding on to zxing's QRCodeWriter.
 */
public final class QRCode {

    private static final int DEFAULT_SIZE = 125;

    private final String mText;
    private final Map<EncodeHintType, Object> mHints = new EnumMap<>(EncodeHintType.class);
    private int mOnColor = 0xFF000000;
    private int mOffColor = 0xFFFFFFFF;
    private int mWidth = DEFAULT_SIZE;
    private int mHeight = DEFAULT_SIZE;

    private QRCode(String text) {
        mText = text;
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    public QRCode withSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public QRCode withCharset(String charset) {
        return withHint(EncodeHintType.CHARACTER_SET, charset);
    }

    public QRCode withHint(EncodeHintType hintType, Object value) {
        mHints.put(hintType, value);
        return this;
    }

    public QRCode withColor(int onColor, int offColor) {
        mOnColor = onColor;
        mOffColor = offColor;
        return this;
    }

    public Bitmap bitmap() {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(mText, com.google.zxing.BarcodeFormat.QR_CODE,
                    mWidth, mHeight, mHints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? mOnColor : mOffColor;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            throw new IllegalArgumentException("cannot encode as a QR code: " + mText, e);
        }
    }
}
