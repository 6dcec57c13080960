/*
 * Mutable colour with a fixed opacity: setColor can replace the colour, but opacity has no setter
 * and keeps its constructor value, which may be null.
 */
package axis.android.sdk.client.ui.pageentry;

/**
 * A colour custom property of a page entry: the colour as a hex string and its opacity (null
 * when not given).
 */
public class ColorProperty {
    private String color;
    private Double opacity;

    public ColorProperty(String color, Double opacity) {
        this.color = color;
        this.opacity = opacity;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Double getOpacity() {
        return opacity;
    }
}
