package unnamed;

/**
 * One swatch of the colour picker: its colour and whether it is marked.
 */
public class ColorItem {
    /**
     * The colour is fixed once made; only the mark changes.
     */
    public final int color;
    public boolean selected;

    public ColorItem(int color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }

    public int getColor() {
        return color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
