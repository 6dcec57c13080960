/*
 * Shows one image tile for a single-image entry. The constructor inflates the given layout into
 * the item view, then binds focus and click handlers supplied by SingleImageViewModel, sizes the
 * image container from grid resources and loads the item's images. The image loader is created
 * before registerViewItems because populateImage, which runs last, uses it. Sizing runs before
 * loading since the load uses the computed width.
 */
package axis.androidtv.sdk.app.template.pageentry.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BasePageEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.viewmodel.SingleImageViewModel;
import axis.androidtv.sdk.app.ui.widget.CustomRelativeLayout;

public class SingleImageViewHolder extends BasePageEntryViewHolder {


    private CustomRelativeLayout currentLayout;
    private ImageContainer imageContainer;
    private ImageType imageType;
    private SingleImageViewModel singleImageViewModel;
    private ImageLoader imageLoader;
    /**
     * Pixel width computed in setupContainerSize and passed to the image loader; 0 until then.
     */
    public int width =0;

    /**
     * Grid item count from the constructor's gridItems, combined with the column size to get the
     * tile width.
     */
    public int itemColumn =0;

    public SingleImageViewHolder(View itemView, ImageType imageType, int gridItems, int layoutRes, SingleImageViewModel singleImageViewModel) {
        super(itemView);
        this.imageType = imageType;
        this.itemColumn = gridItems;
        this.singleImageViewModel = singleImageViewModel;
        LayoutInflater ll = LayoutInflater.from(itemView.getContext());
        ((ViewGroup)itemView).addView(ll.inflate(layoutRes, null, false));
        imageLoader = new ImageLoader(itemView.getContext());
        registerViewItems();

    }

    private void registerViewItems() {
        currentLayout =  itemView.findViewById(R.id.rowLayout);
        currentLayout.setFocusable(true);

        imageContainer = itemView.findViewById(R.id.img_container);

        if (imageLoader != null) {
            imageContainer.getImageView().setVisibility(View.VISIBLE);
        }

        currentLayout.setOnFocusChangeListener(singleImageViewModel.getOnFocusChangeListener(imageContainer));
        currentLayout.setOnClickListener(singleImageViewModel.getOnClickListener(itemView.getContext()));

        // setup image container size
        setupContainerSize();
        // populate image
        populateImage();

    }

    private void setupContainerSize() {

        // The column size is derived from the offset margin, the grid column count and the gutter
        // size, all read from resources.
        int offsetMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.grid_offset_margin_size);
        int gridColumns = itemView.getContext().getResources().getInteger(R.integer.num_of_grid_columns);
        int gutterMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.grid_gutter_size);

        int columnsSize = UiUtils.getColumnSize(itemView.getContext(), offsetMargin, gridColumns, gutterMargin);


        width = UiUtils.getItemWidth(itemColumn, columnsSize, gutterMargin);
        imageContainer.requestAspectSizing(imageType, width);
        // Height is fixed from the pr1_layout_height dimension whatever the computed width; only
        // the image container is sized to the aspect of imageType.
        currentLayout.getLayoutParams().height = (int) itemView.getResources().getDimension(R.dimen.pr1_layout_height);

    }

    private void populateImage() {
        // Loads the view model item's images into the container's image view at the computed
        // width, so width must already be set.
        imageLoader.loadImageWithPref(imageContainer.getImageView(),singleImageViewModel.getItem().getImages(), imageType, width, true,null,true);
    }

    @Override
    public void unbind() {

    }
}
