/*
 * Draws a square grid of PatternCell buttons and records a pattern swiped across them as an
 * ordered list of grid coordinates. In practice mode, touch moves add cells to path, and a cell
 * skipped by a straight two-step jump is filled in. onDraw links the path's cell centres with
 * lines and extends a line to the finger. Lifting the finger colours the cells as correct or wrong
 * against pattern and passes the path as JSON to the PasswordListener. Outside practice mode,
 * touches go to the default View handling and the stored pattern is shown instead. initCells, run
 * from onSizeChanged and setTheme, builds the cells and paint from the view width.
 */
package com.app.base.themes.custom.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.GridPoint;
import unnamed.PasswordListener;
import unnamed.PatternCell;
import unnamed.PatternTheme;
import unnamed.SetupStateHolder;
import unnamed.ThemeSettings;

public class PatternView extends View {

    /**
     * Style for a path that equals pattern. Each style's number is passed straight to
     * PatternCell.setState, next to states 0 and 1 that deactivateCells and activateCell set
     * directly.
     */
    public static class CorrectCellStyle implements PatternView.CellStyle {
        @Override
        public int getStyle(PatternCell cell, int index, int count, int column, int row, int gridSize) {
            return 3;
        }
    }

    public static class DefaultCellStyle implements PatternView.CellStyle {
        @Override
        public int getStyle(PatternCell cell, int index, int count, int column, int row, int gridSize) {
            return 1;
        }
    }

    /**
     * Chooses a PatternCell state from a cell's place in a list (index of count) and its grid
     * column and row. The three implementations here ignore all of these arguments.
     */
    public interface CellStyle {
        int getStyle(PatternCell cell, int index, int count, int column, int row, int gridSize);
    }

    /**
     * Turns the grid coordinates of a path into the pixel centres of the matching cells, so onDraw
     * can draw lines between consecutive entries.
     */
    public class DrawnCellIterator implements Iterator<GridPoint> {
        public Iterator<GridPoint> iterator;

        public DrawnCellIterator(Iterator<GridPoint> it) {
            this.iterator = it;
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public GridPoint next() {
            GridPoint next = this.iterator.next();
            // x is the column and y the row, matching how cells is indexed as [column][row].
            return PatternView.this.cells[next.x][next.y].getCenter();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    public static class WrongCellStyle implements PatternView.CellStyle {
        @Override
        public int getStyle(PatternCell cell, int index, int count, int column, int row, int gridSize) {
            return 4;
        }
    }

    /**
     * Pixel side of one grid square, viewSize / gridSize. Touch coordinates are divided by it to
     * find the cell under the finger.
     */
    public int cellSize;
    public PatternCell[][] cells;
    public CellStyle correctStyle;
    public CellStyle defaultStyle;
    public GridPoint touchPoint;
    public GridPoint currentCell;
    public int gridSize;
    /**
     * A touch must land closer than this many pixels to a cell centre to select it. It equals half
     * the drawn size, which is 0.75 of cellSize.
     */
    public int hitRadius;
    public boolean drawingLine;
    /**
     * True once a pattern has been committed. The next ACTION_DOWN clears it before new input
     * starts.
     */
    public boolean dirty;
    /**
     * The pattern that path is compared with on commit. Outside practice mode it is shown in place
     * of path.
     */
    public List<GridPoint> pattern;
    public Paint paint;
    /**
     * Cells selected in the current swipe, in order. visitedCells receives the same points and is
     * checked before a cell is added.
     */
    public List<GridPoint> path;
    public boolean practiceMode = true;
    public CellStyle wrongStyle;
    public PasswordListener passwordListener;
    public Set<GridPoint> visitedCells;
    /**
     * Side length in pixels, taken from the width in onSizeChanged. The default of 100 matches the
     * size onMeasure gives when nothing is specified.
     */
    public int viewSize;
    public Vibrator vibrator;
    public Context context;
    public boolean vibrateOnHit;
    public PatternTheme theme;

    /**
     * setPracticeMode(true) below creates path and visitedCells, so they exist before any touch.
     * cells stays empty until initCells runs.
     */
    public PatternView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.viewSize = 100;
        this.gridSize = 3;
        this.cells = new PatternCell[0][0];
        this.pattern = Collections.emptyList();
        this.defaultStyle = new DefaultCellStyle();
        this.touchPoint = new GridPoint(-1, -1);
        this.currentCell = new GridPoint(-1, -1);
        this.drawingLine = false;
        this.dirty = false;
        this.wrongStyle = new WrongCellStyle();
        this.correctStyle = new CorrectCellStyle();
        new Handler();
        this.vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        setPracticeMode(true);
        this.theme = (PatternTheme) SetupStateHolder.getInstance().getTheme(0, 0);
    }

    private Resources getThemeResouces() {
        return this.context.getResources();
    }

    /**
     * Moving straight across two columns in one row, or two rows in one column, first selects the
     * cell in between. Example: last cell (0,1) and new cell (2,1) differ by 2 in x with equal y,
     * so middleCell becomes (1,1) and is added before (2,1) unless already visited. Diagonal jumps
     * such as (0,0) to (2,2) are not filled.
     */
    public final void addCell(GridPoint cell) {
        // A copy, so changing middleCell's x or y leaves the caller's cell untouched.
        GridPoint middleCell = new GridPoint(cell);
        if (this.path != null && !this.path.isEmpty()) {
            GridPoint lastCell = this.path.get(this.path.size() - 1);
            // A straight jump over one cell also selects the cell in between
            boolean skipsCell = Math.abs(cell.x - lastCell.x) == 2 && cell.y == lastCell.y;
            if (skipsCell) {
                middleCell.x = (cell.x + lastCell.x) / 2;
            } else {
                if (Math.abs(cell.y - lastCell.y) == 2 && cell.x == lastCell.x) {
                    skipsCell = true;
                    middleCell.y = (cell.y + lastCell.y) / 2;
                } else {
                    skipsCell = false;
                }
            }
            if (skipsCell && !this.visitedCells.contains(middleCell)) {
                activateCell(this.path, middleCell);
                this.visitedCells.add(middleCell);
            }
        }
        activateCell(this.path, cell);
        this.visitedCells.add(cell);
    }

    /**
     * Sets the cell's button to state 1 and appends the point. Callers keep visitedCells in step.
     */
    public final void activateCell(List<GridPoint> list, GridPoint cell) {
        this.cells[cell.x][cell.y].setState(1);
        list.add(cell);
    }

    public final void deactivateCells(List<GridPoint> list) {
        for (GridPoint cell : list) {
            this.cells[cell.x][cell.y].setState(0);
        }
    }

    /**
     * The line colour comes from the theme's resource. The stroke is 5% of the drawn cell size, so
     * lines scale with the view.
     */
    public final void initPaint(float cellDrawSize) {
        int color = getThemeResouces().getColor(this.theme.getLineColorRes());
        this.paint = new Paint();
        this.paint.setColor(color);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeWidth(0.05f * cellDrawSize);
    }

    /**
     * Rebuilds every cell from viewSize, gridSize and theme. Example: a 300-pixel view with
     * gridSize 3 gives cellSize 100, a drawn size of 75 and hitRadius 37. The centres sit at 50,
     * 150 and 250 on each axis.
     */
    public final void initCells() {
        this.cells = (PatternCell[][]) Array.newInstance(PatternCell.class, this.gridSize, this.gridSize);
        int size = this.viewSize / this.gridSize;
        this.cellSize = size;
        float cellDrawSize = size * 0.75f;
        this.hitRadius = (int) (cellDrawSize / 2.0f);
        int halfCell = size / 2;
        for (int row = 0; row < this.gridSize; row++) {
            for (int column = 0; column < this.gridSize; column++) {
                // Button images are read from the theme arrays row by row (index gridSize * row +
                // column), while cells is indexed [column][row]. Each theme array needs at least
                // gridSize squared entries.
                this.cells[column][row] = new PatternCell(this.context, cellDrawSize, new GridPoint((this.cellSize * column) + halfCell, (this.cellSize * row) + halfCell), true, this.theme.normalButtons[(this.gridSize * row) + column], this.theme.activeButtons[(this.gridSize * row) + column]);
            }
        }
        // Fresh cells carry no styling, so outside practice mode the pattern's style is applied
        // again.
        if (!this.practiceMode) {
            applyStyle(this.pattern, this.defaultStyle);
        }
        initPaint(cellDrawSize);
    }

    /**
     * Sets each listed cell's state from style, passing its position in the list and its
     * coordinates.
     */
    public final void applyStyle(List<GridPoint> list, CellStyle style) {
        for (int i = 0; i < list.size(); i++) {
            GridPoint cell = list.get(i);
            PatternCell cellView = this.cells[cell.x][cell.y];
            cellView.setState(style.getStyle(cellView, i, list.size(), cell.x, cell.y, this.gridSize));
        }
    }

    /**
     * Clears first, then invalidates so the empty grid is redrawn.
     */
    public void resetPattern() {
        clearPattern();
        invalidate();
    }

    /**
     * Cells go back to state 0 before path is emptied, because deactivateCells reads the list.
     */
    public void clearPattern() {
        deactivateCells(this.path);
        this.path.clear();
        this.visitedCells.clear();
        this.dirty = false;
    }

    /**
     * Marks the input as committed and colours path correct or wrong by List.equals against
     * pattern. It then reports the path serialised by Gson, which is an empty JSON array if no
     * cell was touched.
     */
    public final void commitPattern() {
        this.dirty = true;
        applyStyle(this.path, this.path.equals(this.pattern) ? this.correctStyle : this.wrongStyle);
        if (this.passwordListener != null) {
            this.passwordListener.onPasswordEntered(new Gson().toJson(this.path));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Practice mode draws the live path; otherwise it draws the stored pattern.
        List<GridPoint> list = this.path;
        if (!this.practiceMode) {
            list = this.pattern;
        }
        // With this setting off, no lines are drawn, though selected cells still change state.
        if (ThemeSettings.getInstance().isPatternVisibleOnDrawing()) {
            DrawnCellIterator drawnCellIterator = new DrawnCellIterator(list.iterator());
            if (drawnCellIterator.hasNext()) {
                GridPoint cell = drawnCellIterator.next();
                while (drawnCellIterator.hasNext()) {
                    GridPoint next = drawnCellIterator.next();
                    canvas.drawLine(cell.x, cell.y, next.x, next.y, this.paint);
                    cell = next;
                }
                // While the finger is down, one more line runs from the last selected cell to the
                // latest touch point.
                if (this.drawingLine) {
                    canvas.drawLine(cell.x, cell.y, this.touchPoint.x, this.touchPoint.y, this.paint);
                }
            }
        }
        // Cells are drawn after the lines so the buttons cover the line ends.
        for (int row = 0; row < this.gridSize; row++) {
            for (int column = 0; column < this.gridSize; column++) {
                this.cells[column][row].draw(canvas);
            }
        }
    }

    /**
     * Always measures a square. Example: width EXACTLY 400 and height AT_MOST 600 gives min(400,
     * 600) = 400 for both sides. An unspecified width takes the height size, an unspecified height
     * takes the width size, and both unspecified gives 100.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measured;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(100, 100);
            measured = 100;
        } else {
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                measured = heightSize;
            } else {
                measured = heightMode != MeasureSpec.UNSPECIFIED ? Math.min(widthSize, heightSize) : widthSize;
            }
        }
        setMeasuredDimension(measured, measured);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the width is used, since onMeasure makes the view square.
        this.viewSize = w;
        initCells();
        if (!this.practiceMode) {
            applyStyle(this.pattern, this.defaultStyle);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.practiceMode) {
            return super.onTouchEvent(motionEvent);
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A committed pattern stays on screen with its correct or wrong colouring until
                // the next touch begins.
                if (this.dirty) {
                    clearPattern();
                }
                if (this.passwordListener != null) {
                    this.passwordListener.onInputStarted();
                }
                this.drawingLine = true;
                // Returning true on DOWN is what makes the view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_UP:
                this.drawingLine = false;
                commitPattern();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                this.touchPoint.x = (int) x;
                this.touchPoint.y = (int) y;
                // Integer division maps pixels to grid indices. With cellSize 100, a touch at
                // (250, 40) is column 2, row 0. A slightly negative coordinate truncates to index
                // 0, so the distance test below is what rejects it.
                this.currentCell.x = this.touchPoint.x / this.cellSize;
                this.currentCell.y = this.touchPoint.y / this.cellSize;
                if (this.currentCell.x >= 0 && this.currentCell.x < this.gridSize && this.currentCell.y >= 0 && this.currentCell.y < this.gridSize) {
                    GridPoint center = this.cells[this.currentCell.x][this.currentCell.y].getCenter();
                    int distance = (int) Math.sqrt(Math.pow(x - center.x, 2.0d) + Math.pow(y - center.y, 2.0d));
                    // Only touches inside the circle around a centre count, so passing near a
                    // square's corner does not select it.
                    if (distance < this.hitRadius && !this.visitedCells.contains(this.currentCell)) {
                        if (this.vibrateOnHit) {
                            this.vibrator.vibrate(35);
                        }
                        // A copy is added because currentCell is reused and overwritten on every
                        // move.
                        addCell(new GridPoint(this.currentCell));
                        break;
                    }
                }
                break;
            default:
                return super.onTouchEvent(motionEvent);
        }
        // Reached after UP and MOVE. Redrawing on each move makes the trailing line follow the
        // finger.
        invalidate();
        return true;
    }

    public void setOnPasswordListener(PasswordListener listener) {
        this.passwordListener = listener;
    }

    /**
     * Entering practice mode starts a new path and visited set and resets the shown pattern's
     * cells. Leaving it resets the path's cells and shows pattern in the default style.
     */
    public void setPracticeMode(boolean practiceMode) {
        this.dirty = false;
        this.practiceMode = practiceMode;
        if (practiceMode) {
            this.path = new ArrayList();
            this.visitedCells = new HashSet();
            deactivateCells(this.pattern);
            return;
        }
        deactivateCells(this.path);
        applyStyle(this.pattern, this.defaultStyle);
    }

    /**
     * Cells are rebuilt only when the theme id differs, so setting an equal-id theme changes
     * nothing.
     */
    public void setTheme(PatternTheme theme) {
        if (theme.getId() != this.theme.getId()) {
            this.theme = theme;
            initCells();
            invalidate();
        }
    }
}
