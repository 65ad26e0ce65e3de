package unnamed;

/**
 * A point on the pattern grid: a cell as column x and row y, or a cell's centre in pixels. Equal
 * points are equal objects, so a path can be compared and kept in a set.
 */
public class GridPoint {
    public int x;
    public int y;

    public GridPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * A copy, so moving it leaves the source point as it was.
     */
    public GridPoint(GridPoint point) {
        this(point.x, point.y);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GridPoint && ((GridPoint) other).x == x && ((GridPoint) other).y == y;
    }

    @Override
    public int hashCode() {
        // For example, (1, 2) gives 33. Equal points give equal hashes, as equals requires.
        return 31 * x + y;
    }
}
