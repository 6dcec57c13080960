/*
 * Card and image dimensions in pixels, plus query strings that ask the image host for a resized
 * image. Landscape, keep-watching, trailer and episode-grid cards share 384 x 216, a 16:9 ratio.
 * Portrait cards are 240 x 360 (2:3), channel logos 240 x 135 (again 16:9) and link cards 384 x
 * 120. The detail background fills the whole 1920 x 1080 screen.
 */
package com.obmemex.nowetv.constants;

/**
 * Sizes in pixels of the cards and images on a 1920 x 1080 TV screen, and the size parameters
 * appended to image URLs of the image host.
 */
public final class ImageSize {

    public static final int LANDSCAPE_ITEM_IMAGE_WIDTH_PX = 384;
    public static final int LANDSCAPE_ITEM_IMAGE_HEIGHT_PX = 216;
    public static final int PORTRAIT_ITEM_IMAGE_WIDTH_PX = 240;
    public static final int PORTRAIT_ITEM_IMAGE_HEIGHT_PX = 360;
    public static final int CATEGORY_LANDSCAPE_IMAGE_WIDTH_PX = 384;
    public static final int CATEGORY_LANDSCAPE_IMAGE_HEIGHT_PX = 216;
    public static final int CATEGORY_PORTRAIT_IMAGE_WIDTH_PX = 240;
    public static final int CATEGORY_PORTRAIT_IMAGE_HEIGHT_PX = 360;
    public static final int CATEGORY_LINK_ITEM_IMAGE_WIDTH_PX = 384;
    public static final int CATEGORY_LINK_ITEM_IMAGE_HEIGHT_PX = 120;
    public static final int KEEP_WATCHING_IMAGE_WIDTH_PX = 384;
    public static final int KEEP_WATCHING_IMAGE_HEIGHT_PX = 216;
    public static final int LINK_ITEM_IMAGE_WIDTH_PX = 384;
    public static final int LINK_ITEM_IMAGE_HEIGHT_PX = 120;
    public static final int ITEM_DETAIL_BACKGROUND_WIDTH_PX = 1920;
    public static final int ITEM_DETAIL_BACKGROUND_HEIGHT_PX = 1080;
    public static final int CHANNEL_ITEM_IMAGE_WIDTH_PX = 240;
    public static final int CHANNEL_ITEM_IMAGE_HEIGHT_PX = 135;
    public static final int TRAILERS_ITEM_IMAGE_WIDTH_PX = 384;
    public static final int TRAILERS_ITEM_IMAGE_HEIGHT_PX = 216;
    public static final int AD_HOC_BANNER_ITEM_IMAGE_WIDTH_PX = 1760;
    public static final int AD_HOC_BANNER_ITEM_IMAGE_HEIGHT_PX = 200;
    public static final int ITEM_DETAIL_EPISODE_GRID_IMAGE_WIDTH = 384;
    public static final int ITEM_DETAIL_EPISODE_GRID_IMAGE_HEIGHT = 216;
    public static final int PLAIN_TEXT_ITEM_WIDTH_PX = 560;
    /**
     * Spacing values rather than image sizes, also in pixels.
     */
    public static final int LANDING_RAIL_PADDING_TOP = 40;
    public static final int COMMON_IMAGE_BORDER_WIDTH = 4;

    /**
     * Compile-time constants built from the sizes above; this one is "?w=384&h=216". Each starts
     * with "?", so it is meant for a URL that has no query yet.
     */
    public static final String LANDSCAPE_RESIZE_SIZE_PARAMS = "?w=" + LANDSCAPE_ITEM_IMAGE_WIDTH_PX + "&h=" + LANDSCAPE_ITEM_IMAGE_HEIGHT_PX;
    public static final String PORTRAIT_RESIZE_SIZE_PARAMS = "?w=" + PORTRAIT_ITEM_IMAGE_WIDTH_PX + "&h=" + PORTRAIT_ITEM_IMAGE_HEIGHT_PX;
    /**
     * Evaluates to "?w=240&h=135".
     */
    public static final String CHANNEL_RESIZE_SIZE_PARAMS = "?w=" + CHANNEL_ITEM_IMAGE_WIDTH_PX + "&h=" + CHANNEL_ITEM_IMAGE_HEIGHT_PX;

    private ImageSize() {
    }
}
