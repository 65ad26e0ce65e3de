package unnamed;

/**
 * A pattern theme: the line colour and, for each of the nine cells in row-major order, its normal
 * and its touched image.
 */
public class PatternTheme extends Theme {
    public int lineColor;
    /**
     * Index is row * 3 + column, so the centre cell is 4.
     */
    public int[] normalButtons = new int[9];
    public int[] activeButtons = new int[9];

    public int getLineColorRes() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
