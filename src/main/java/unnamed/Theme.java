package unnamed;

import java.io.Serializable;

/**
 * A lock screen theme. type is the kind of password it shows: 0 pattern, 1 PIN, 2 DIY (picture
 * cells). The ids are resource ids: of this app, or of packageName for a theme loaded from
 * another package. The DIY fields give the cell grid's layouts, the cell shape, its mask and the
 * pictures of the cells.
 */
public class Theme implements Serializable {
    /**
     * The index in SetupStateHolder.themes, set by its add.
     */
    public int id;
    public int type;
    public String packageName;
    /**
     * background and preview are drawable ids; SetupStateHolder.add sets the preview to the
     * background.
     */
    public int background;
    public int preview;
    /**
     * A color resource id, not a color value.
     */
    public int textColor;
    public int layoutResId;
    public int smallLayoutResId;
    public int shapeResId;
    public int maskResId;
    /**
     * These arrays are held as given: SetupStateHolder gives the same CELLS array to both, so a
     * change to one shows in the other.
     */
    public int[] cellBackgroundResIds;
    public int[] imageResIds;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getBackgroundResId() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int getSmallLayoutResId() {
        return smallLayoutResId;
    }

    public int getShapeResId() {
        return shapeResId;
    }

    public int getMaskResId() {
        return maskResId;
    }

    public int[] getCellBackgroundResIds() {
        return cellBackgroundResIds;
    }
}
