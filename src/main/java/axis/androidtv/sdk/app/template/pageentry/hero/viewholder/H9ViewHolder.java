/*
 * Shows one hero image with an overlaid title whose alignment and colour come from the view
 * model's page entry properties. The constructor inflates the row layout and binds the title,
 * image container and title layout into fields. It applies the custom properties only when the
 * view model has page entry properties. Each bind recomputes the image width and then either sizes
 * and loads the image or hides both image and title when the width is zero. Focus on the image
 * container swaps a highlight background and border padding.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.hero.viewmodel.H9ViewModel;
import axis.androidtv.sdk.app.ui.widget.FontStyleableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

public class H9ViewHolder extends BasePageEntryViewHolder implements PageEntrySetup<H9ViewModel> {

    @LayoutRes
    private final int rowResourceId;
    private H9ViewModel h9ViewModel;

    @BindView(R.id.titleView)
    FontStyleableTextView txtImageText;

    @BindView(R.id.img_container)
    ImageContainer imageContainer;

    @BindView(R.id.title_layout)
    LinearLayout titleLayout;


    public H9ViewHolder(View itemView, H9ViewModel h9ViewModel,  @LayoutRes int rowResourceId) {
        super(itemView);
        this.rowResourceId = rowResourceId;
        this.h9ViewModel = h9ViewModel;

        setupImage();
        // The bound views must exist before setupCustomProperties runs, because it uses all three.
        registerViewItems();

        if (h9ViewModel.getPageEntryProperties() != null) {
            setupCustomProperties();
        }
    }

    protected void setupImage() {
        h9ViewModel.setContentMargin((int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.h9_margin_size));
    }

    @Override
    public void bindPageEntry(Fragment pageFragment) {
        super.bindPageEntry(pageFragment);
        populate();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public void populate() {
        txtImageText.setText(StringUtils.convertFirstLetterToUpperCase(h9ViewModel.getImageText()));
        ImageLoader imageLoader = new ImageLoader(pageFragment);
        // Recomputed on every bind from the current context before the width is read.
        h9ViewModel.calculateImgHeroWidth(itemView.getContext());

        int width = h9ViewModel.getImgHeroWidth();
        // A width of zero means there is nothing to show, so both the image container and the
        // title are hidden.
        if (width != 0) {
            ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
            int imgHeroWidth = h9ViewModel.getImgHeroWidth();
            int imgHeroHeight = h9ViewModel.getCalculatedImgHeroHeight();
            // The container's params are edited in place, and the image view gets new FrameLayout
            // params of the same size, so frame and image match.
            layoutParams.width = imgHeroWidth;
            layoutParams.height = imgHeroHeight;
            imageContainer.getImageView().setLayoutParams(new FrameLayout.LayoutParams(imgHeroWidth,imgHeroHeight));

            imageLoader.loadImage(imageContainer.getImageView(), h9ViewModel.getImages(), h9ViewModel.getImageType(), imgHeroWidth, imgHeroHeight, null);
            imageContainer.getGradientView().setBackground(itemView.getResources().getDrawable(R.drawable.h1_banner_dark_gradient));
            // The dark gradient appears only when there is title text over the image.
            imageContainer.getGradientView().setVisibility(!StringUtils.isNullOrEmpty(h9ViewModel.getImageText()) ? View.VISIBLE : View.GONE);

        } else {
            imageContainer.setVisibility(View.GONE);
            txtImageText.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void registerViewItems() {
        // The row is inflated without a parent and added to itemView afterwards. ButterKnife fills
        // the annotated fields from this view.
        View view = LayoutInflater.from(itemView.getContext()).inflate(rowResourceId, null, false);
        ButterKnife.bind(this, view);
        ((ViewGroup) itemView).addView(view);
        setupLayout();
    }

    protected void setupLayout() {
        imageContainer.getImageView().setVisibility(View.VISIBLE);
        imageContainer.setFocusable(true);
    }

    /**
     * Horizontal alignment sets both the text alignment and the title layout's gravity; other
     * values leave the gravity unchanged. Vertical alignment is applied only when set, while image
     * alignment and text colour are passed on even when null.
     */
    protected void setupCustomProperties() {
        PageEntryProperties.PropertyValue propertyValue = h9ViewModel.getTextHorizontalAlignment();
        if (propertyValue != null) {
            UiUtils.setTextAlignment(propertyValue, txtImageText);
            switch (propertyValue) {
                case LEFT:
                    titleLayout.setGravity(Gravity.LEFT);
                    break;
                case CENTER:
                    titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;

                case RIGHT:
                    titleLayout.setGravity(Gravity.RIGHT);
                    break;
                default:
                    break;
            }
        }

        PageEntryProperties.PropertyValue txtVerticalAlignment = h9ViewModel.getTextVerticalAlignment();
        if (txtVerticalAlignment != null) {
            UiUtils.setLinearLayoutRules(txtVerticalAlignment, txtImageText);
        }
        UiUtils.setRelativeLayoutRules(h9ViewModel.getImgHorizontalAlignment(), imageContainer);
        UiUtils.setTextColorProperty(txtImageText, h9ViewModel.getTextColorProperty());
    }

    @Override
    public void unbind() {

    }

    @Override
    public void initialise(H9ViewModel data) {

    }

    /**
     * Full-width images get no border padding and the full-screen focus background. Other images
     * get focus-border padding on every change and the framed background while focused. Losing
     * focus resets the background to transparent.
     */
    @OnFocusChange(R.id.img_container)
    public void OnFocusChangeListener(View v, boolean hasFocus) {
        boolean isFullScreen = h9ViewModel.getImageWidth() == PageEntryProperties.PropertyValue.FULL_WIDTH;
        int padding = isFullScreen ? 0 : (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.focus_highlight_border);
        imageContainer.setPadding(padding, padding, padding, padding);
        if (hasFocus) {
            v.setBackground(v.getContext().getResources().getDrawable(isFullScreen ? R.drawable.hero_image_full_screen_focus_bg : R.drawable.hero_image_focus_bg));
        } else {
            v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));
            v.setPadding(padding, padding, padding, padding);
        }
    }
}
