/*
 * A FrameLayout that inflates a layout holding a progress bar, an image view and a gradient view,
 * and keeps references to those three children by position. Once requestAspectSizing has supplied
 * an image type and a width, the container measures itself at exactly that width and at the height
 * ImageType derives from it. Until then, measurement follows the parent's specs. A height read
 * from the XML attributes is kept separately and returned truncated to an int.
 */
package axis.android.sdk.client.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import axis.android.sdk.client.R;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageType;

public class ImageContainer extends FrameLayout {

    private static final String TAG = "ImageContainer";
    protected ImageType imageType;
    private ImageView imageView;
    private ProgressBar progressBar;
    private View gradientView;
    protected float imageHeight;
    private int containerWidth;

    public ImageContainer(@NonNull Context context) {
        this(context, null);
    }

    public ImageContainer(@NonNull Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public ImageContainer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageContainerLayou(context, attrs);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    protected void setImageContainerLayou(Context context, AttributeSet attrs) {
        this.setForegroundGravity(Gravity.CENTER);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Children are taken by index 0, 1 and 2, so the inflated layout must keep this order and
        // these types or the casts fail.
        inflater.inflate(R.layout.axis_image_container, this, true);
        setProgressBar((ProgressBar) getChildAt(0));
        setImageView((ImageView) getChildAt(1));
        setGradientView(getChildAt(2));

        // Stored as a float; getImageHeight truncates it, e.g. 180.7 becomes 180.
        imageHeight = UiUtils.getHeightFromAttributes(context, attrs);
    }

    protected void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public ImageView getImageView() {
        return imageView;
    }

    protected void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public int getImageHeight() {
        return (int) imageHeight;
    }

    /**
     * Triggers no layout; the new size applies on the next measure pass.
     */
    public void requestAspectSizing(ImageType imageType, int width) {
        this.imageType = imageType;
        this.containerWidth = width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageType != null) {
            // We work with EXACTLY
            int height = ImageType.getAspectHeight(imageType, containerWidth);
            // Once a type is set, the incoming specs are ignored in both directions.
            super.onMeasure(MeasureSpec.makeMeasureSpec(containerWidth,
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public View getGradientView() {
        return gradientView;
    }

    public void setGradientView(View gradientView) {
        this.gradientView = gradientView;
    }
}
