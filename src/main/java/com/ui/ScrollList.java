/*
 * A scrollable list widget that arranges its items inside an inner content widget using a layout
 * type chosen by its style, measures the content's extent, and moves that content in response to
 * touch drags and, on desktop, the mouse wheel. Touch callbacks record the pointer and the
 * content's start position, and the per-frame step runs scrollAxis to turn the raw offsets into
 * clamped, bounced or inertial whole-pixel positions. The step then applies those positions to
 * content, disables children outside the box and notifies ScrollListeners. An optional paging mode
 * snaps horizontally to page-wide columns with a reused tween. draw clips children to a scissor
 * rectangle that is recomputed only when the transform or camera changes.
 */
package com.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.beltatra.tween.EaseType;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;

public class ScrollList extends Widget implements StateListener, AudioContext.WheelListener {
	/**
	 * Created only when overflow is Scroll; direction picks which axes the non-paging frame step
	 * moves, and clipDisabled turns off clipping.
	 */
	static class ScrollConfig {
		ScrollType direction;
		boolean clipDisabled;
	}
	/**
	 * Per-axis scroll state: down is the pointer coordinate at touch start, downPos the content
	 * position then, offset the raw wanted position, target the position after clamping or bounce,
	 * lastOffset the previous target (used to measure velocity), and roundedOffset the whole-pixel
	 * value applied to content.
	 */
	static class DragState {
		float down = 0;
		float downPos = 0;
		float offset = 0;
		float lastOffset = 0;
		float velocity = 0;
		float target = 0;
		float roundedOffset = 0;
	}
	float paddingTop = 0;
	float paddingBottom = 0;
	float paddingLeft = 0;
	float paddingRight = 0;
	int spacingX = 0;
	int spacingY = 0;
	ListLayoutType layoutType = ListLayoutType.SingleColumn;
	/**
	 * Zero means no count limit, so wrapping then depends only on the available width or height.
	 */
	private short itemsPerRow;
	private short itemsPerColumn;
	/**
	 * Scissor rectangle filled in draw and reused on later frames until the transform or camera
	 * changes.
	 */
	Rectangle clipBounds = new Rectangle(0,0,0,0);
	
	private OverflowType overflow;
	private VertAlignType verticalAlign;
	private AlignType align;
	private boolean fillCrossAxis;
	
	/**
	 * When non-null at touch start it is added to content and cleared.
	 */
	private Tween pendingActor;
	/**
	 * Fraction of a page past a page boundary that makes a release move to the following page.
	 */
	private static final double PAGE_FLIP_THRESHOLD = 0.28;
	/**
	 * Maximum overscroll as a fraction of the widget width, scaled by friction.
	 */
	private static final float BOUNCE_HEIGHT = 0.5f;
	/**
	 * Pixel scale of the exponential overscroll falloff: 400 px of overscroll gives 1 - e^-1,
	 * about 63% of the maximum.
	 */
	private static final float FALLOFF_CURVE = -400f;

	/**
	 * Set by updateContentBounds and never smaller than the widget; scrollAxis derives the most
	 * negative allowed offset from them.
	 */
	float contentWidth;
	float contentHeight;
	private boolean layoutDirty = true;
	
	/**
	 * True while a touch is held and for one frame after a wheel step.
	 */
	private boolean dragging = false;
	private DragState dragX = new DragState();
	private DragState dragY = new DragState();
	
	private ScrollConfig scrollConfig;
	private boolean touchStarted = false;
	/**
	 * Makes the frame step move content; cleared once no axis reports motion.
	 */
	private boolean scrollActive = false;
	private boolean bouncing;
	private float friction = 1f;
	/**
	 * Reset to true before each frame's scrollAxis calls, which set it false while anything is
	 * still moving.
	 */
	private boolean settling = false;
	private boolean bounceEnabled = true;
	private boolean clipEnabled = true;
	private boolean cullingEnabled = true;
	private boolean pagingEnabled = false;
	/**
	 * Number of page-wide columns from the Pagination layout; it sets the content width in paging
	 * mode and bounds the page index.
	 */
	private int pageCount = 0;
	private Array<ScrollListener> scrollListeners;
	private boolean scrollEnabled = true;
	private int pageIndex;
	private Widget content = new Widget();
	/**
	 * Reused for every page snap; a non-zero runId is what keeps it stepping.
	 */
	private Tween pageTween = Tweens.moveTo(0.3f, 0, 0, EaseType.QuadOut);
	
	public static interface ScrollListener {
		void onScrollStep();
	}
	/**
	 * Items live under content, so scrolling moves them all by changing one position.
	 */
	public ScrollList() {
		addChild(content);
	}
	/**
	 * Seeds offset and lastOffset from where content sits now, so the first frame measures
	 * velocity against the current position instead of a stale one.
	 */
	private void captureStart() {
		scrollActive = true;
		scheduleUpdate();
		
		dragX.lastOffset = (dragX.offset = content.transform.x);
		dragY.lastOffset = (dragY.offset = content.transform.y);
	}
	private void cullOffscreen() {
		if( !clipEnabled )
		{
			return;
		}
		if( ! cullingEnabled)
		{
			return;
		}
		//mark each child as hidden or not by whether it overlaps the scroll box
		final float scrollBoundsW = transform.width;
		final float scrollBoundsH = transform.height;
		Widget child;
		// Child rectangles are shifted by the content position into the list's own 0..width,
		// 0..height box. Example: width 300, content x -400, child x 100 width 200 gives left -300
		// and right -100, so it is disabled.
		for(int i=0,n=content.children.size; i < n; i++)
		{
			child = content.children.get(i);
			float left = child.getX() + content.getX();
			float r = left + child.getWidth();
			float bottom = child.getY() + content.getY();
			float t = bottom + child.getHeight();
			boolean outOfRange = left > scrollBoundsW || bottom > scrollBoundsH || r < 0 || t < 0;
			child.setEnabled(!outOfRange);
		}
	}

	/**
	 * With no children the previous content size is kept.
	 */
	private void updateContentBounds() {
		if (content.children.size > 0) {
			// Sentinels so that the first child sets all four extremes.
			float maxX = -1000000000f, maxY = -1000000000f, minX = 1000000000f, minY = 1000000000f;
			Widget child;
			for (int i = 0, n = content.children.size; i < n; i++) {
				child = content.children.get(i);
				float left = DebugLog.left(child);
				float right = DebugLog.right(child);
				float bottom = DebugLog.bottom(child);
				float top = DebugLog.top(child);
				if (minX > left)
					minX = left;
				if (minY > bottom)
					minY = bottom;
				if (maxX < right)
					maxX = right;
				if (maxY < top)
					maxY = top;
			}
			contentWidth = maxX - minX + paddingLeft + paddingRight;
			contentHeight = maxY - minY + paddingTop + paddingBottom;
			
			//content is never smaller than the scroll box
			if(contentHeight < transform.height)
			{
				contentHeight = transform.height;
			}
			if(contentWidth < transform.width)
			{
				contentWidth = transform.width;
			}
			// Paging overrides the measured width: 3 pages of width 320 give 960, so the lowest
			// offset is -640, exactly page index 2.
			if(pagingEnabled)
			{
				contentWidth = pageCount * transform.width;
			}
		}
	}
	@Override
	protected void updateGeometry() {
		colorDirty = false;
		// A version change means any transform change, so the scissor is marked for recompute in
		// draw.
		if(transformVersion != transform.version)
		{
			transformVersion = transform.version;
			layoutDirty = true;
		}
	}
	public boolean isDragging()
	{
		return dragging;
	}
	@Override
	void applyData(StyleContext direct) {
		super.applyData(direct);
		if( null == direct.style ) return;
		ListStyle bs = (ListStyle)direct.style;
		// Padding is copied only when the style has it; otherwise earlier values stay.
		if(bs.hasPadding)
		{
			paddingTop = bs.padTop;
			paddingLeft = bs.padLeft;
			paddingBottom = bs.padBottom;
			paddingRight = bs.padRight;
		}
		layoutType = bs.layoutType;
		spacingX = bs.spacingX;
		spacingY = bs.spacingY;
		overflow = bs.overflow;
		verticalAlign = bs.verticalAlign;
		align = bs.align;
		fillCrossAxis = bs.fillCrossAxis;
		itemsPerColumn = bs.itemsPerColumn;
		itemsPerRow = bs.itemsPerRow;
		if(null != bs.scroll) {
			bounceEnabled = bs.scroll.bounce;
		}
		// Scroll makes the list touchable and clipped unless clipDisabled; Hidden clips without
		// touch; any other overflow neither clips nor takes touch.
		if( overflow == OverflowType.Scroll)
		{
			scrollConfig = new ScrollConfig();
			scrollConfig.direction = bs.scroll.direction;
			int marginLeft = bs.scroll.marginLeft;
			int marginTop = bs.scroll.marginTop;
			int marginRight = bs.scroll.marginRight;
			int marginBottom = bs.scroll.marginBottom;
			scrollConfig.clipDisabled = bs.scroll.clipDisabled;
			setTouchable(true);
			pagingEnabled = bs.scroll.paging;
			
			clipEnabled = !scrollConfig.clipDisabled;
		}
		else if( overflow == OverflowType.Hidden)
		{
			clipEnabled = true;
			setTouchable(false);
		}
		else
		{
			clipEnabled = false;
			setTouchable(false);
		}
		// Each entry with a lookupName is looked up under the stage root, so this needs the widget
		// to be on a stage. It is renamed or retitled if given, then added to content, with one
		// layout pass after all entries.
		if(null != bs.items) {
			for(int i=0;i < bs.items.length; i++)
			{
				ItemEntry entry = bs.items[i];
				if(null != entry.lookupName)
				{
					Widget ext = stage.root.findActor(entry.lookupName);
					if(null != entry.nameValue)
					{
						ext.onNameChanged(entry.nameValue);
					}
					if(null != entry.titleValue)
					{
						ext.setTitle(entry.titleValue);
					}
					content.addChild(ext);
				}
			}
			layoutChildren();
		}
		
	}
	@Override
	protected void onSizeChanged() {
		super.onSizeChanged();
		// A resize reruns layout because alignment, wrapping, page count, content bounds and
		// culling all depend on the widget size.
		if(layoutType == ListLayoutType.SingleColumn && fillCrossAxis)
		{
			for(int i=0,n = content.children.size; i < n; i++)
			{
				content.children.get(i).setWidth(transform.width);
			}
		}
		layoutChildren();
	}
	@Override
	public void onResize(float frameDelta)
	{
		int i = 0;
		if(pagingEnabled)
		{
			if(scrollActive)
			{
				settling = true;
				// Seeding both rounded offsets with the current position keeps an axis that
				// scrollAxis does not handle where it is.
				dragX.roundedOffset = content.transform.x;
				dragY.roundedOffset = content.transform.y;
				
					scrollAxis(0,frameDelta);
					
				
				final DragState dragState = dragX;
				content.setX(dragState.roundedOffset);
				
				cullOffscreen();
				
				// settling still true means no axis moved, so stepping stops; listeners are told
				// only of frames that moved content.
				if (settling) {
					scrollActive = false;
				} else {
					if (null != scrollListeners) {
						for (; i < scrollListeners.size; i++) {
							scrollListeners.get(i).onScrollStep();
						}
					}
				}
				// While bouncing the page snap is stopped so it does not fight the drag.
				if(bouncing)
				{
					pageTween.runId = 0;
				}
			}
			else if(pageTween.runId != 0)
			{
				pageTween.onProgress(frameDelta);
				if(pageTween.isFinished()) {
					pageTween.onComplete();
					pageTween.runId = 0;
				}
			}
		}
		else
		{
			if(scrollActive)
			{
				settling = true;
				dragX.roundedOffset = content.transform.x;
				dragY.roundedOffset = content.transform.y;
				switch(scrollConfig.direction)
				{
				case Horizontal:
					scrollAxis(0,frameDelta);
					break;
				case Vertical:
					scrollAxis(1,frameDelta);
					break;
				case Both:
					scrollAxis(0,frameDelta);
					scrollAxis(1,frameDelta);
					break;
				}
					
				
				final DragState dragState = dragX;
				content.setPosition(dragState.roundedOffset, dragY.roundedOffset);
				
				cullOffscreen();
				
				if (settling) {
					scrollActive = false;
				} else {
					if (null != scrollListeners) {
						for (; i < scrollListeners.size; i++) {
							scrollListeners.get(i).onScrollStep();
						}
					}
				}
			}
		}
		// A wheel step drags for one frame; a touch drags until its release.
		if(!touchStarted) dragging = false;
	}
	public void stopScrolling()
	{
		scrollActive = false;
		bouncing = false;
		pageTween.runId = 0;
	}
	public Widget getContent()
	{
		return content;
	}
	public Widget addItem(Widget item)
	{
		return addItemNamed(item, null);
	}
	public Array<Widget> getItems()
	{
		return content.children;
	}
	/**
	 * Places every child in content coordinates for the current layout type, then recomputes
	 * content bounds and culls.
	 */
	public void layoutChildren() {
		
		float childTop = 0;
		float maxBottom = 0;
		float maxRight = 0;
		float childBottom;
		Widget child;
		Widget next;
		int count = 0;

		float cursorX;
		float cursorY;
		
		if (layoutType == ListLayoutType.SingleRow) {
			cursorX = paddingLeft;
			for (int i = 0, n = content.children.size; i < n; i++) {
				child = content.children.get(i);

				if(fillCrossAxis)
				{
					child.setHeight(transform.height);
				}
				//row wide vert align
				if(verticalAlign == VertAlignType.Middle)
				{
					childBottom = DebugLog.middleOffset(child, transform.height * 0.5f);
				}
				else if(verticalAlign == VertAlignType.Bottom)
				{
					childBottom = DebugLog.bottomOffset(child, transform.height);
				}
				else
				{
					childBottom = 0;
				}
				// paddingTop is a floor on the computed y, whatever the alignment.
				if(paddingTop > childBottom) childBottom = paddingTop;
				
				
				DebugLog.placeAt(child, cursorX, childBottom);
				
				cursorX = DebugLog.right(child) + spacingX;
			}
		} else if(layoutType == ListLayoutType.SingleColumn) {
			
			float childX;
			count = 0;
			cursorY = paddingTop;
			for (int i = 0, n = content.children.size; i < n; i++) {
				child = content.children.get(i);
				if(fillCrossAxis)
				{
					child.setWidth(transform.width);
				}
				if(align == AlignType.Center)
				{
					childX = DebugLog.centerOffset(child, transform.width * 0.5f);
				}
				else if(align == AlignType.Right)
				{
					childX = DebugLog.rightOffset(child, transform.width);
				}
				else
				{
					childX = 0;
				}
				//keep children clear of the left padding
				if(paddingLeft > childX) childX = paddingLeft;
				
				DebugLog.placeAt(child, childX, cursorY);
				
				
				cursorY = DebugLog.top(child) + spacingY;

			}
			// Done here because this branch returns early.
			updateContentBounds();
			cullOffscreen();
			return;
		}
		else if(layoutType == ListLayoutType.FlowHorizontal)
		{//start left to right then go down text flow
			// In the flow layouts childBottom holds the right edge value, and paddingAdjustBox
			// first tracks the largest top seen, which starts the next row.
			cursorX = paddingLeft;
			cursorY = paddingTop;
			float paddingAdjustBox= 0;
			count = 1;
			
			//spread children out by rows
			Array<Array<Widget>> rows = new Array<Array<Widget>>();
			rows.add(new Array<Widget>());

			for (int i = 0, n = content.children.size; i < n; i++) {
				child = content.children.get(i);
				next = i == n-1 ? null : content.children.get(i+1);
				//children are never auto-resized here
				DebugLog.placeAt(child, cursorX, cursorY);

				childTop = DebugLog.top(child);
				childBottom = DebugLog.right(child);
				if(childTop > paddingAdjustBox)  
					paddingAdjustBox = childTop;
				if(childBottom > maxRight)
					maxRight = childBottom;
				
				// count includes the child just placed, so with itemsPerRow 3 the wrap happens
				// right after the third child.
				if(count >= itemsPerRow && itemsPerRow != 0)
				{
					cursorY = paddingAdjustBox + spacingY;
					cursorX = paddingLeft;
					rows.peek().add(child);
					rows.add(new Array<Widget>());
					count = 1;
					continue;
				}
				

				// Wraps when the next child, placed after this one plus spacing, would pass the
				// widget width.
				if(null != next && DebugLog.projectedLeft(next, spacingX + childBottom) > transform.width) {

					cursorY = paddingAdjustBox + spacingY;
					cursorX = paddingLeft;
					rows.peek().add(child);
					rows.add(new Array<Widget>());

					count = 1;
				}				
				else 
				{
					rows.peek().add(child);
					count++;
					cursorX = childBottom + spacingX;
				}
			}

			float sumWidth ;
			// Second pass shifts each row by its leftover width: all of it for Right, half for
			// Center. Example: width 300 and a row summing 200 shift by 50. Rows at least as wide
			// as the widget are not moved.
			if (align != AlignType.Left) {
			for (int k = 0, m = rows.size; k < m; k++) {
				Array<Widget> row = rows.get(k);
				sumWidth = 0;

				for (int l = 0, o = row.size; l < o; l++) {
					sumWidth += row.get(l).getWidth();
					row.get(l).getHeight();
					if (l != row.size - 1)
						sumWidth += spacingX;
				}
				paddingAdjustBox = 0;
				final int totalRows = rows.size-1;
				if(transform.width > sumWidth) {
				switch (align) {
				case Left:
					paddingAdjustBox = 0;
					break;
				case Right:
					paddingAdjustBox = (float) (transform.width - sumWidth );
					break;
				case Center:
					paddingAdjustBox = (float) ((transform.width - sumWidth) / 2);
					break;
				}
				for (int l = 0, o = row.size; l < o; l++) {
					row.get(l).translate(paddingAdjustBox, 0);
				}
				}
			}
			}
		}
		else if (layoutType == ListLayoutType.FlowVertical) {

			// Fills columns top to bottom, starting a new column at the widest right edge so far
			// plus spacingX; no alignment pass follows.
			cursorX = paddingLeft;
			cursorY = paddingTop;
			maxBottom = 0;
			count = 1;

			for (int i = 0, n = content.children.size; i < n; i++) {
				child = content.children.get(i);
				next = i == n-1 ? null : content.children.get(i+1);
				//children are never auto-resized here

				DebugLog.placeAt(child, cursorX, cursorY);

				childTop = DebugLog.top(child);
				childBottom = DebugLog.right(child);

				if (childTop > maxBottom)
					maxBottom = childTop;
				if(childBottom > maxRight)
					maxRight = childBottom;
				
				if(count >= itemsPerColumn && itemsPerColumn != 0)
				{
					cursorX = maxRight + spacingX;
					cursorY = paddingTop;
					
					count = 1;
					continue;
				}
				
				if( null != next && DebugLog.projectedTop(next, spacingY + childTop) > transform.height) {
					cursorX = maxRight + spacingX;
					cursorY = paddingTop;

					count = 1;
				}
				else 
				{
					count++;
					cursorY = childTop + spacingY;
				}
			}
		}
		else if(layoutType == ListLayoutType.Pagination)
		{
			// Fills rows inside page-wide columns, moving down a row when one is full and to the
			// next page when the rows are full. Example: width 320 and paddingLeft 8 start page 2
			// at x 328.
			cursorX = paddingLeft;
			cursorY = paddingTop;
			maxBottom = 0;
			count = 1;
			int rowCount = 1;
			int columns = 1;

			for (int i = 0, n = content.children.size; i < n; i++) {
				child = content.children.get(i);
				next = i == n - 1 ? null : content.children.get(i + 1);
				//children are never auto-resized here

				DebugLog.placeAt(child, cursorX, cursorY);

				childTop = DebugLog.top(child);
				childBottom = DebugLog.right(child);

				if (childTop > maxBottom)
					maxBottom = childTop;
				if(childBottom > maxRight)
					maxRight = childBottom;
				
				if((count >= itemsPerRow && itemsPerRow != 0)
						|| (null != next && DebugLog.projectedLeft(next, spacingX + childBottom) > columns * transform.width))
				{
					// A new row restarts at the left edge of the current page.
					cursorX = (columns-1) * transform.width + paddingLeft;
					
					//row is full, move down a row or on to the next page
					if((rowCount >= itemsPerColumn && itemsPerColumn != 0)
							|| (null != next && DebugLog.projectedTop(next, spacingY + childTop) > transform.height))
					{
						cursorY = paddingTop;
						cursorX = columns * transform.width + paddingLeft;
						columns++;
						count = 1;
						rowCount = 1;
					}
					else
					{
						rowCount++;
						cursorY = childTop + spacingY;
						count = 1;
					}
				}
				else 
				{
					count++;
					cursorX = childBottom + spacingX;
				}
			}
			// columns counts pages begun, including the first.
			pageCount = columns;
		}
		updateContentBounds();
		cullOffscreen();
		
	}
	public void setScrollEnabled(boolean newState)
	{
		scrollEnabled = newState;
	}
	public Widget addItemNamed(Widget item, String name)
	{
		if(null != name)
		{
			item.setName(name);
		}
		content.addChild(item);
		layoutChildren();
		return item;
	}
	
	@Override
	public boolean canHandle(ActionInstance event) {
		// Returns true even when disabled, so the list still claims the touch. Start positions are
		// recorded only once until release.
		if(!scrollEnabled) return true;
		if(!dragging)
		{
			dragX.down = event.x;
			dragY.down = event.y;
			dragX.downPos = content.transform.x;
			dragY.downPos = content.transform.y;
			touchStarted = true;
			dragging = true;
			if(null != pendingActor)
			{
				content.addTween(pendingActor);
				pendingActor = null;
			}
			captureStart();
		}
		return true;
	}
	
	@Override
	public void onUpdate(ActionInstance event) {
		if(!scrollEnabled) return;
		touchStarted = false;
		dragging = false;
		action.ignored = false;
		if(!bouncing && pagingEnabled)
		{
			final float dx = event.x - dragX.down;
			
			
			// Example: width 320 and content x -420 give 1.3125 pages, index 1, fraction 0.3125; a
			// left drag passes 0.28, so the target is page 2. At x -400 the fraction 0.25 keeps
			// page 1.
			double pagesScrolled = - content.transform.x / transform.width;
			int lastPageIndex = (int)pagesScrolled;
			double offset = pagesScrolled-lastPageIndex;
			//flip to the next page once the drag passes the threshold
			if(dx < 0)
			{
				if(offset > PAGE_FLIP_THRESHOLD)
				{
					++lastPageIndex;
				}
			}
			else
			{
				
				if(1-offset < PAGE_FLIP_THRESHOLD)
				{
					++lastPageIndex;
				}
			}
			if(lastPageIndex < 0) lastPageIndex = 0;
			
			// Clamped to 0..pageCount-1.
			if(lastPageIndex > pageCount-1) lastPageIndex = pageCount-1;
			pageIndex = lastPageIndex;
			
			// This must come before runId is set, because stopScrolling resets it to 0. A
			// non-zero runId is what makes the frame step run the tween.
			stopScrolling();
			pageTween.runId = 1L;
			pageTween.setTargetObject(content);
			// Destination x is the page's left edge, negated; y is unchanged.
			pageTween.setRange(-lastPageIndex * transform.width,content.transform.y);
			pageTween.restart();
			
			scheduleUpdate();
		}
	}

	@Override
	public void onEnter(ActionInstance event) {
		onUpdate(event);
	}

	@Override
	public void onExit(ActionInstance event) {
		if(!scrollEnabled) return;
		if(touchStarted)
		{
			dragging = true;
			final float dx = event.x - dragX.down;
			final float dy = event.y - dragY.down;
			dragX.offset = dragX.downPos + dx;
			dragY.offset = dragY.downPos + dy;
			if(scrollConfig.direction == ScrollType.Horizontal)
			{
				action.dragged = action.dragging = dx * dx > 10;
			}
			else if(scrollConfig.direction == ScrollType.Vertical)
			{
				action.dragged = action.dragging = dy * dy > 10;
			}
			else
			{
				action.dragged = action.dragging = dx * dx + dy * dy > 100;
			}
			action.ignored = dx * dx + dy * dy > 400;
		}
	}

	@Override
	protected void onAttached() {
		// Only desktop registers for wheel events, and onDispose removes the same listener.
		addActionLinked((StateListener)this, true);
		action.layered = true;
		switch(Gdx.app.getType())
		{
		case Desktop:
			stage.addWheelListener((AudioContext.WheelListener)this);
		}
	}

	@Override
	protected void onDispose() {
		super.onDispose();
		switch(Gdx.app.getType())
		{
		case Desktop:
			stage.removeWheelListener((AudioContext.WheelListener)this);
		}
	}
	public void clearItems() {
		content.clearChildren();
		layoutChildren();
	}
	@Override
	public boolean wheelScrolled(int clicks) {
		if(!scrollEnabled || null == scrollConfig) return false;
		Vector2 touch = new Vector2(Gdx.input.getX(), Gdx.input.getY());
		stage.camera.unproject(touch);
		if(hitTest(touch.x, touch.y))
		{
			dragX.lastOffset = (dragX.offset = content.transform.x);
			dragY.lastOffset = (dragY.offset = content.transform.y);
			
			dragX.offset += clicks * 10;
			dragY.offset += clicks * 10;
			
			scrollActive = true;
			dragging = true;
			scheduleUpdate();
			return true;
		}
		return false;
	}
	/**
	 * low is the most negative allowed offset, min(size - content, 0); width 320 and content 960
	 * give -640. The three phases are inertia after release, spring back when resting out of
	 * range, and following the drag with a rubber-band overscroll.
	 */
	private void scrollAxis(int axis,float frameDelta)
	{
		DragState drag = axis == 0 ? dragX : dragY; 
		float low = -100;
		if(axis == 0)
		{
			low = Math.min(Math.round(transform.width - contentWidth),0);
		}
		else if (axis == 1)
		{
			low = Math.min(Math.round(transform.height - contentHeight),0);
		}
		
		if(!dragging && Math.round(drag.velocity) != 0)
		{
			// With friction 1, f is 7.5, so at 60 fps velocity keeps 87.5% per frame.
			final float f = (2.5f / Math.max(friction, 0.01f) + 5);
			drag.offset += drag.velocity;
			drag.velocity = lerp(drag.velocity, 0, f * frameDelta);
			if(drag.offset > 0)
			{
				drag.offset = 0;

			}
			else if(drag.offset < low)
			{
				drag.offset = low;
			}
		}
		bouncing = false;
		// Springs toward 0 if target is past the top, else toward low. With friction 1 it closes
		// about 10/60 of the gap per frame at 60 fps, and returning early leaves settling false so
		// the step repeats.
		if(!dragging && Math.round(drag.velocity) == 0 && (drag.roundedOffset > 0 || drag.roundedOffset < low)) {
			float target = drag.target > 0 ? 0 : low;
			float f = friction * 30;
			drag.target = lerp(drag.target, target, (40 - f) * frameDelta);
			settling = false;
			drag.roundedOffset = Math.round(drag.target);
			return;
		}
		if(dragging || Math.round(drag.velocity) != 0)
		{
			if (dragging) {
				// Velocity is the target's change since the last frame, which becomes the fling
				// speed on release.
				drag.velocity = drag.target - drag.lastOffset;
				drag.lastOffset = drag.target;
			}
			// Both axes use the width: width 320 allows at most 160 px, and dragging 400 px past 0
			// shows about 101 px.
			final float f = transform.width * BOUNCE_HEIGHT * friction;
			if( drag.offset > 0)
			{
				drag.velocity = 0;
				if(bounceEnabled)
				{
					drag.target = f * (1-(float)Math.exp(drag.offset / (double) FALLOFF_CURVE));
					bouncing = true;
				}
				else
				{
					bouncing = false;
					drag.target = 0f;
				}
			}
			else if(drag.offset < low)
			{
				drag.velocity = 0;
				if(bounceEnabled)
				{
					drag.target = low - f * (1-  (float)Math.exp( (low - drag.offset) / FALLOFF_CURVE));
					bouncing = true;
				}
				else
				{
					bouncing = false;
					drag.target = low;
				}
			}
			else
			{
				drag.target = drag.offset;				
			}
			settling = false;
		}
		
		// Whole pixels keep the content aligned to the pixel grid.
		drag.roundedOffset = Math.round(drag.target);
	}
	/**
	 * Clamping the fraction to 0..1 keeps a long frame from overshooting the target.
	 */
	static float lerp(float current, float target, float deltaTime) {
	    if (deltaTime > 1) deltaTime = 1;
	    else if (deltaTime < 0) deltaTime = 0;

	    return current + (target - current) * deltaTime;
	}
	@Override
	public void draw(Batch batch) {
		drawSelf(batch);
		// The scissor runs from the list's world origin to its far corner, minus right and bottom
		// padding, and is recomputed only on transform or camera change.
		if(layoutDirty || stage.cameraChanged)
		{
			layoutDirty = false;
			if(clipEnabled)
			{
				Vector2 stageCorner = transform.worldMatrix.apply(transform.width,transform.height);
				float bl = stageCorner.x - transform.worldMatrix.tx - paddingRight;
				float bt = stageCorner.y - transform.worldMatrix.ty - paddingBottom;
				LayoutUtil.calculateScissor(
						transform.worldMatrix.tx,
						transform.worldMatrix.ty, 
						bl, 
						bt, 
						batch.projection, 
						clipBounds
						);
			}
		}
		
		boolean clipped = false;
		boolean clipResult = true;
		if(clipEnabled) {
			//flush the batch before changing the scissor area
			batch.endEffect();
			clipResult = ScissorStack.pushScissors(clipBounds);
			clipped = true;
		}
		
		// Children are drawn, and the scissor popped, only when pushScissors accepted the area.
		if(clipResult)
		{
			Widget[] a = children.items;
			for(int i=0; i < children.size; i++)
			{
				if(a[i].isActive())
				{
					a[i].draw(batch);
				}
			}
			
			if(clipped)
			{
				//return batch to normal after clipped scroll list. 
				batch.endEffect();
				ScissorStack.popScissors();
			}
		}
		
	}
	/**
	 * The list itself draws nothing; only its children are drawn.
	 */
	@Override
	public void drawSelf(Batch batch) {
		
	}
}
