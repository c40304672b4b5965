/*
 * Reveals a masked widget as the user drags across it. The widget's area is split into square
 * cells of side cellSize. Each touched point clears its cell and also stamps a copy onto the
 * FillableImage mask. scratch counts distinct cleared cells and tells listeners when scratching
 * starts, how far it has progressed, and when the cleared fraction reaches threshold. At that
 * point revealAll clears everything and disables the widget. initGrid, run from onAttached, must
 * come before any input, since it sets origin, canvas and the cell array.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.ui.ActionInstance;
import com.ui.DebugLog;
import com.ui.FillableImage;
import com.ui.StateListener;
import com.ui.Widget;

public class ScratchEraser extends Widget implements StateListener {

	public static String MODULE_NAME = "ScratchEraser";

	private SnapshotArray<ScratchListener> listeners;

	/**
	 * One entry per cell, 1 until scratched and 0 after, so summing taken values counts distinct
	 * scratched cells.
	 */
	private Array<Integer> cells = new Array<Integer>();
	private float cellSize = 160;
	private float threshold = 0.5f;

	private FillableImage canvas;

	private Vector2 lastPoint = new Vector2();

	private boolean completed = false;

	private Vector2 origin;

	private int cellCount;
	private int columns;
	private float progress;
	private boolean started;

	public ScratchEraser() {
		this.addAction(this);
	}

	private void clearListeners() {
		if (listeners != null) {
			listeners = null;
		}
	}

	public void scratch(float x, float y) {
		// Example: with cellSize 160, columns 4, x 350 and y 170, xCell is 2, yCell is 1, giving
		// cell 6.
		int xCell = (int) Math.floor(x / cellSize);
		int yCell = (int) Math.floor(y / cellSize);

		int cell = xCell + yCell * columns;
		if (cell < 0 || cell >= cellCount)
			return;

		int value = cells.get(cell);
		// A cell that was already scratched adds 0, so repeated strokes do not inflate progress.
		progress += value;

		cells.set(cell, 0);

		int scratchedRows = (int) Math.floor(progress / columns);

		ScratchListener[] snapshot = null;
		if (listeners != null) {
			// The listeners are read from a snapshot, so adding or removing listeners inside a
			// callback does not disturb these loops; end releases it.
			snapshot = listeners.begin();
		}

		if (started == false) {
			if (listeners != null) {
				for (int i = 0; i < listeners.size; i++) {
					snapshot[i].onScratchStart();
				}
			}
			started = true;
		}

		// Example: 6 of 12 cells scratched gives 0.5, which meets the default threshold.
		float progressRatio = progress / cellCount;

		if (listeners != null) {
			for (int i = 0; i < listeners.size; i++) {
				snapshot[i].onProgress(progressRatio);
			}
		}

		// completed is set by revealAll, so complete fires only once.
		if (progressRatio >= threshold && completed == false) {
			DebugLog.log(getName(), "evaluatePoint", scratchedRows, progress, progressRatio);

			revealAll();

			if (listeners != null) {
				for (int i = 0; i < listeners.size; i++) {
					snapshot[i].complete();
				}
			}
		}

		if (listeners != null) {
			listeners.end();
		}

	}

	@Override
	public void onEnter(ActionInstance action) {
		onUpdate(action);
	}

	public void revealAll() {
		for (int i = 0; i < cells.size; i++) {
			cells.set(i, 0);
		}
		completed = true;
		progress = 1;
		setEnabled(false);
	}

	@Override
	public boolean canHandle(ActionInstance instance) {
		Vector2 p = new Vector2(instance.x, instance.y);

		lastPoint.set(p);

		// Stage coordinates are made relative to the origin captured in initGrid before mapping to
		// cells.
		scratch(instance.x - origin.x, instance.y - origin.y);

		Vector2 a = canvas.stageToLocalCoordinates(p.x, p.y);

		canvas.addCopy(a.x, a.y);

		return true;
	}

	@Override
	public void onExit(ActionInstance action) {
		scratch(action.x - origin.x, action.y - origin.y);

		Vector2 last = lastPoint;
		float dst = last.dst(action.x, action.y);

		// fill the gap between the previous and the current point in steps of 10
		Vector2 dt = new Vector2(action.x - last.x, action.y - last.y);
		// Gaps are filled only when the point moved more than one unit.
		if (dt.len2() > 1) {
			dt.nor();

			// Example: a distance of 35 gives 3 stamps, at offsets 0, 10 and 20 from the last
			// point.
			int count = (int) (dst / 10);
			if (count <= 1)
				count = 1;

			for (int i = 0; i < count; i++) {
				Vector2 a = new Vector2(lastPoint);
				a.add(dt.x * i * 10f, dt.y * i * 10f);
				a = canvas.stageToLocalCoordinates(a.x, a.y);
				canvas.addCopy(a.x, a.y);
			}
		}

		lastPoint.set(action.x, action.y);
	}

	@Override
	protected void onAttached() {
		super.onAttached();

		DebugLog.log(MODULE_NAME, "onEnter");

		// The grid is built on attach, when the widget's position, size and mask are available.
		initGrid();
	}

	@Override
	public void onUpdate(ActionInstance action) {

	}

	@Override
	protected void onDispose() {
		canvas.dispose();
		canvas = null;

		clearListeners();

		super.onDispose();
	}

	public ScratchListener addScratchListener(ScratchListener listener) {
		if (listeners == null) {
			listeners = new SnapshotArray<ScratchListener>(ScratchListener.class);
		}
		listeners.add(listener);
		return listener;
	}

	public interface ScratchListener {
		public void onScratchStart();

		public void onProgress(float progress);

		public void complete();
	}

	@Override
	public void onResize(float width) {
		super.onResize(width);
	}

	public void initGrid() {
		setInvertMask(true);

		origin = new Vector2(getX(), getY());

		canvas = (FillableImage) getMask();

		// Columns round down and rows round up: a 500 by 500 widget with cellSize 160 gives 3
		// columns, 4 rows and 12 cells.
		columns = (int) Math.floor(getWidth() / cellSize);
		int rows = (int) Math.ceil(getHeight() / cellSize);
		cellCount = columns * rows;

		for (int i = 0; i < cellCount; i++) {
			cells.add(1);
		}

	}

}
