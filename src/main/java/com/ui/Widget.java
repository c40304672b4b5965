/*
 * Holds one node of a scene tree of UI widgets, with its transform, alpha, tint, children,
 * listeners, and hooks into the stage's touch, tween and update systems. A widget takes its stage,
 * tween manager and update queue from AudioContext.current when it is built, and joins the tree
 * through addChild, addChildAt or setParent. Each frame, updateTint runs from a root down through
 * active children: it inherits the parent transform, multiplies alpha, repacks the tint and
 * re-sorts children by zIndex. draw then walks the same tree, drawing self and then children,
 * optionally under a scissor or stencil mask. dispose tears down a whole subtree and unregisters
 * it from the stage.
 */
package com.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.beltatra.tween.Tween;
import com.beltatra.tween.TweenManager;

import java.util.Comparator;

public class Widget {
	/**
	 * Sorts children by ascending zIndex, so lower values are drawn first and higher ones on top.
	 */
	public static final Comparator<Widget> zOrderComparator = (a, b) -> {
		return a.zIndex - b.zIndex;
	};

	/**
	 * One scratch rectangle shared by all widgets; draw overwrites it on each bounds check, so it
	 * holds nothing between calls.
	 */
	static Rectangle scratchBounds = new Rectangle();

	protected String name;
	protected int nodeType;
	protected Widget mask;
	public AttachmentLoader style = null;
	public LabelText shader;
	protected LabelText defaultShader;
	protected ActionInstance action = null;
	protected UpdateHandle updateHandle = null;
	private UpdateHandle scheduledUpdate;
	/**
	 * Null until setScrollClip is first called; when its clip flag is set, draw clips children to
	 * this node's bounds.
	 */
	ClipScroll scrollClip;
	
	public Widget parent;
	/**
	 * Ordered array whose order is the draw order; updateTint re-sorts it only when sortDirty is
	 * set.
	 */
	protected Array<Widget> children = new Array<>(true, 0, Widget.class);
	public ObjectMap<String, Widget> childrenByName;
	public ScaleState transform = new ScaleState(); 
	
	public AudioContext stage;
	
	protected float alpha = 1;														// Per-node alpha.
	protected float combinedAlpha = 1;												// Alpha multiplied through the parent chain.
	public boolean visible = true;
	
	public boolean disposed = false;
	/**
	 * Set when color or alpha changes and cleared in updateGeometry, so subclasses that override
	 * updateGeometry can read it to rebuild tinted geometry.
	 */
	protected boolean colorDirty = true;
	/**
	 * Set by setZIndex on the parent and by addChild for a child with nonzero zIndex, so sorting
	 * waits for the next updateTint instead of running on each change.
	 */
	protected boolean sortDirty = true;
	private boolean clipToBounds = false;
	
	protected int color = 0xFFFFFF;													// 0xRRGGBB
	/**
	 * Copy of transform.version taken in updateGeometry; a later mismatch shows the transform
	 * changed since the last geometry pass.
	 */
	protected int transformVersion = 0;
	protected int zIndex = 0;						
	
	private Array<ChangeListener> changeListeners;
	private Array<LayoutListener> layoutListeners;
	private Array<DisposeListener> disposeListeners;
	
	public interface ChangeListener { void onChanged (Widget source); }
	public interface DisposeListener { void onDisposed (Widget source); }
	public interface LayoutListener { void onLayout (Widget source); }
	
	/**
	 * When AudioContext.current is null, tweenManager and updateQueue stay null, so the tween and
	 * update-queue methods need a widget built while a stage is current.
	 */
	public Widget () {
		this.stage = AudioContext.current;
		if (stage != null) {
			this.tweenManager = stage.tweenManager;
			
			this.updateQueue = stage.localUpdateQueue;
		}
	}
	
	public LabelText setShader (String shaderName) {
		return loadShader(shaderName, false, false);
	}
	
	/**
	 * Clears attached before recursing so a second call does nothing; children are detached before
	 * this node's own onDetach, the reverse of attachToStage's order.
	 */
	private void detachUpdates () {
		if (attached == true) {
			attached = false;
			
			if (children.size > 0) {
				for (int i = 0; i < children.size; i++) {
					children.get(i).detachUpdates();
				}
			}
			onDetach();
		}
	}
	
	protected void onDetach () { }
	
	public void setVisible (boolean visible) {
		// isActive reads this field: a hidden widget is neither drawn, updated nor hit.
		this.visible = visible;
	}
	
	public boolean matchesLocale (AudioContext.LocaleEntry entry, boolean required) {
		return false;
	}
	
	public void setScale (float scale) {
		setScale(scale, scale);
	}
	
	/**
	 * Bumps transform.version only on a real change; unlike setPosition, this notifies no
	 * listeners.
	 */
	public void setScale (float scaleX, float scaleY) {
		if (this.transform.scaleX != scaleX || this.transform.scaleY != scaleY) {
			this.transform.scaleX = scaleX;
			this.transform.scaleY = scaleY;
			this.transform.version += 1;
		}
	}

	public float getY () {
		return transform.y;
	}

	public float getScaleX () {
		return transform.scaleX;
	}
	
	/**
	 * Per-frame top-down pass: the parent's values must already be current, which holds because
	 * the parent calls this on each active child after updating itself.
	 */
	public void updateTint () {
		// Alpha is compared as a 0..255 integer, so changes smaller than one step after truncation
		// do not force a repack.
		int oldAlpha = (int)((combinedAlpha * 255));
		if (parent != null) {
			transform.inherit(parent.transform);
			combinedAlpha = alpha * parent.combinedAlpha;
		}
		else {
			transform.inherit(ScaleState.IDENTITY);
			combinedAlpha = alpha;
		}
		int newAlpha = (int)((combinedAlpha * 255));
		
		// Handle tint updates.
		if (oldAlpha != newAlpha || colorDirty) {
			// Re-marks dirty when only alpha changed, so updateGeometry (which clears it) and
			// subclasses both see a tint change.
			colorDirty = true;
			// Reorders 0xRRGGBB into 0xAABBGGRR bytes; e.g. color 0xFF8000 with combinedAlpha 0.5
			// gives alpha (int)127.5 = 127 and packedColor 0x7F0080FF.
			packedColor = (color & 255) << 16 | (color & 16711680) >> 16 | (color & 65280) | newAlpha << 24;
		}
		updateGeometry();
		
		// Sorting happens before the child loop so children are updated in the same order draw
		// will visit them.
		if (sortDirty) {
			sortDirty = false;
			children.sort(zOrderComparator);
		}
		
		Widget[] items = children.items;
		for (int i = 0, n = children.size; i < n; i++) {
			Widget child = items[i];
			// Inactive children and their subtrees are not refreshed and keep their last
			// transform, alpha and tint.
			if (child.isActive() == false) {
				continue;
			}
			child.updateTint();
		}
	}
	
	public boolean isActive () {
		return enabled == true && visible == true && parentEnabled == true;
	}
	
	protected void updateGeometry () {
		colorDirty = false;
		transformVersion = transform.version;
	}
	
	public void onDataLoaded (StyleContext data) { };

	public final Array<Widget> getChildren () {
		return children;
	}
	
	/**
	 * Sorting is deferred: only the parent's sortDirty flag is set, and the order changes on the
	 * parent's next updateTint.
	 */
	public void setZIndex (int zIndex) {
		if (this.zIndex == zIndex) {
			return;
		}
		this.zIndex = zIndex;
		if (this.parent != null) {
			this.parent.sortDirty = true;
		}
		// Touch dispatch order follows z order, so a widget with a touch entry also marks the
		// touch manager for re-ordering.
		if (action != null) {
			stage.touchManager.orderDirty = true;
		}
	}
	
	public void setTweenPriority (int priority) {
		tweenManager.setPriority(this, priority);
	}
	
	public void setBlendMode (BlendMode mode) { }
	
	public boolean isTouchable () {
		return action != null ? action.active : false;
	}
	
	public void setEnabled (boolean enabled) {
		this.enabled = enabled;
	}
	
	public int getColor () {
		return color;
	}
	
	protected boolean locked = false;
	public boolean enabled = true;
	/** Set by a group on its members: a disabled group disables them. */
	public boolean parentEnabled = true;
	
	public String getName () {
		return name;
	}
	
	public float getAlpha () {
		return alpha;
	}
	
	public void setColor (int color) {
		if (this.color != color) {
			this.color = color;
			this.colorDirty = true;
		}
	}
	/**
	 * Converts a point given as fractions of this node's size into stage coordinates.
	 * The world transform of this node and its parents is refreshed first.
	 * @see #computeWorldTransform
	 */
	public Vector2 localToStageCoordinates (float localX, float localY) {
		computeWorldTransform();
		Vector2 out = new Vector2();
		// Inputs are fractions of size: on a 200x100 node, (0.5, 0.5) maps local point (100, 50)
		// through the world matrix.
		transform.worldMatrix.apply(localX * transform.width, localY * transform.height, out);
		return out;
	}

	/**
	 * Converts a stage point into this node's coordinate system.
	 */
	public Vector2 stageToLocalCoordinates (float stageX, float stageY) {
		computeWorldTransform();
		Vector2 out = new Vector2();
		transform.worldMatrix.applyInverse(stageX, stageY, out);
		return out;
	}
	
	/**
	 * x and y are fractions of other's size, since they go through other.localToStageCoordinates;
	 * the stage point is then mapped back through this node's inverse world matrix.
	 */
	public Vector2 convertToLocal (Widget other, float x, float y) {
		computeWorldTransform();
		Vector2 out = other.localToStageCoordinates(x, y);
		transform.worldMatrix.applyInverse(out.x, out.y, out);
		return out;
	}
	
	/**
	 * Converts the origin point of <code>other</code> into this node's coordinate system.
	 */
	public Vector2 toLocalCoordinates (Widget other) {
		computeWorldTransform();
		Vector2 out = other.getOriginPoint();
		transform.worldMatrix.applyInverse(out.x, out.y, out);
		return out;
	}
	
    /**
     * Draws this element's own content on the current batch.<br>
     * This method does not draw any of this element's children.
     * @param batch
     */
	public void drawSelf (Batch batch) {
	}
	
	/**
	 * Children are drawn only if active, recursively through draw, so each child applies its own
	 * culling, mask and scroll clip.
	 */
	public void draw (Batch batch) {
		if (this.clipToBounds == true) {
			// Skip drawing when this node lies entirely outside the stage bounds.
			scratchBounds.set(transform.worldMatrix.tx, transform.worldMatrix.ty, this.getWidth(), this.getHeight());
			// The culling test pairs the world translation with the unscaled width and height and
			// returns on any gap along x or y.
			Rectangle stageBounds = stage.getStageBounds();
			if (!(stageBounds.x <= scratchBounds.x + scratchBounds.width) || !(stageBounds.x + stageBounds.width >= scratchBounds.x)) {
				return;
			}
			if (!(stageBounds.y <= scratchBounds.y + scratchBounds.height) || !(stageBounds.y + stageBounds.height >= scratchBounds.y)) {
				return;
			}
		}
		if (mask != null && mask.isActive()) {
			drawWithMask(batch);
		}
		else {
			if (scrollClip != null && scrollClip.clip == true) {
				// Own content is drawn before the scissor is pushed, so only children are clipped.
				drawSelf(batch);
				scrollClip.dirty = false;
				Vector2 corner = transform.worldMatrix.apply(transform.width, transform.height);
				float cornerX = corner.x;
				float tx = transform.worldMatrix.tx;
				float cornerY = corner.y;
				float ty = transform.worldMatrix.ty;
				// The scissor spans from the world origin to the transformed top-right corner,
				// shrunk by the four paddings, and is converted through the batch projection into
				// scissorBounds.
				LayoutUtil.calculateScissor(tx + scrollClip.paddingLeft, ty + scrollClip.paddingBottom, cornerX - tx - scrollClip.paddingRight, cornerY - ty - scrollClip.paddingTop, batch.projection, scrollClip.scissorBounds);
				// Ending the batch effect before pushing and again before popping keeps draws
				// queued under one scissor state from running under the other.
				batch.endEffect();
				// libGDX's ScissorStack returns false when the clipped area is empty; the children
				// are then skipped entirely.
				if (ScissorStack.pushScissors(scrollClip.scissorBounds)) {
					Widget[] items = children.items;
					for (int i = 0; i < children.size; i++) {
						if (items[i].isActive() == false) {
							continue;
						}
						items[i].draw(batch);
					}
					batch.endEffect();
					ScissorStack.popScissors();
				}
				// Returning here keeps the unclipped child loop below from drawing the children a
				// second time.
				return;
			}
			drawSelf(batch);
			Widget[] items = children.items;
			for (int i = 0; i < children.size; i++) {
				if (items[i].isActive() == false) {
					continue;
				}
				items[i].draw(batch);
			}
		}
	}
	
	/**
	 * Draws only the children, not drawSelf, inside (or outside, when inverted) the shape the mask
	 * widget draws into the stencil buffer; colour writes are off while the mask is drawn, so the
	 * mask itself never shows.
	 */
	protected void drawWithMask (Batch batch) {
		batch.endEffect();
    	Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
		Gdx.gl.glColorMask(false, false, false, false);
		Gdx.gl.glStencilMask(0xFF);
    	// Inverted: the stencil is cleared to 1 and the mask writes 0, so the later EQUAL 1 test
    	// passes only outside the mask; otherwise the stencil is cleared to 0, the mask writes 1,
    	// and children show only inside it.
    	if (invertMask == true) {
    		Gdx.gl.glClearStencil(1);
    		Gdx.gl.glClear(GL20.GL_STENCIL_BUFFER_BIT);
    		Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 0, 0xFF);
    		Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_REPLACE);
    	}
    	else {
    		Gdx.gl.glClearStencil(0);
    		Gdx.gl.glClear(GL20.GL_STENCIL_BUFFER_BIT);
	    	Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 1, 0xFF);
	    	Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_REPLACE);
    	}
		mask.draw(batch);
		batch.endEffect();
		
		// A stencil write mask of 0 keeps the children from altering the stencil while they are
		// tested against it.
		Gdx.gl.glStencilMask(0x0);
		Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 1, 0xFF);
		Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);
		Gdx.gl.glColorMask(true, true, true, true);
		
		Widget[] items = children.items;
		for (int i = 0; i < children.size; i++) {
			if (items[i].isActive() == false) {
				continue;
			}
			// The mask is usually one of the children; skipping it here stops it from being drawn
			// visibly.
			if (items[i] == mask) {
				continue;
			}
			items[i].draw(batch);
		}
		batch.endEffect();
		Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
	}

	/**
	 * Returns the pivot point (fractions of size) in stage coordinates; e.g. pivot (0.5, 0.5) on a
	 * 200x100 node maps local (100, 50).
	 */
	public Vector2 getOriginPoint () {
		computeWorldTransform();
		Vector2 out = new Vector2();
		transform.worldMatrix.apply(transform.width * getPivotX(), transform.height * getPivotY(), out);
		return out;
	}
	
	public float getRotation () {
		return transform.rotation;
	}
	
	/**
	 * Recurses to the root first so each ancestor inherits before its child; the root keeps its
	 * own transform. This runs on every coordinate conversion, so the cost grows with depth.
	 */
	public void computeWorldTransform () {
		if (parent != null) {
			parent.computeWorldTransform();
			transform.inherit(parent.transform);
		}
	}
	
	public void onUpdate () { }
	
	public void notifyLayoutListeners () {
		if (layoutListeners != null) {
			for (int i = 0; i < layoutListeners.size; i++) {
				layoutListeners.get(i).onLayout(this);
			}
		}
	}

	/**
	 * Unlike isActive, this also checks every ancestor; any inactive ancestor makes the result
	 * false.
	 */
	public boolean isHierarchyActive () {
		if (isActive() == false) {
			return false;
		}
		Widget p = parent;
		while (p != null) {
			if (p.isActive() == false) {
				return false;
			}
			p = p.parent;
		}
		return true;
	}

	protected void onStyleApplied (ComponentData style) { }
	
	public void setParent (Widget newParent) {
		setParentKeepWorld(newParent, true);
	}
	
	/**
	 * Returns null when the node is not a child; otherwise detaches it from update callbacks and
	 * unlinks it without disposing it.
	 */
	protected Widget removeChild (Widget node) {
		if (children.size == 0) {
			return null;
		}
		int index = children.indexOf(node, false);
		if (index == -1) {
			return null;
		}
		node.detachUpdates();
		node.parent = null;
		if (node.transform != null) {
			node.transform.index = -1;
		}
		children.removeIndex(index);
		return node;
	}
	
	public void clearTweens () {
		tweenManager.setPriority(this, -1);
	}
	
	public float getX () {
		return transform.x;
	}
	
	public int getZIndex () {
		return zIndex;
	}
	
	private boolean attached = false;		
	
	/**
	 * A max of 0 or less means no limit; e.g. maxWidth 300 turns setSize(500, 100) into width 300.
	 * onSizeChanged runs only when a value really changed.
	 */
	public void setSize (float width, float height) {
		ScaleState u = this.transform;
		if (maxWidth > 0f && width > maxWidth) {
			width = maxWidth;
		}
		if (maxHeight > 0f && height > maxHeight) {
			height = maxHeight;
		}
		if (u.width != width || u.height != height) {
			u.width = width;
			u.height = height;
			u.version += 1;
			onSizeChanged();
		}
	}

	/**
	 * Skew and rotation also set transform.dirty, which scale and position changes do not.
	 */
	public void setSkew (float skewX, float skewY) {
		if (this.transform.skewX != skewX || this.transform.skewY != skewY) {
			this.transform.skewX = skewX;
			this.transform.skewY = skewY;
			this.transform.dirty = true;
			this.transform.version += 1;
		}
	}

	/**
	 * One handle per widget is reused; it is queued again only after the queue has marked it
	 * dirty, and its prev/next links are cleared first so it can be re-linked.
	 */
	public void scheduleUpdate ()  {
		if (updateHandle == null) {
			updateHandle = new UpdateHandle();
			updateHandle.target = this;
			updateQueue.add(updateHandle);
		}
		else {
			if (updateHandle.dirty == true) {
				updateHandle.target = this;
				updateHandle.dirty = false;
				updateHandle.prev = null;
				updateHandle.next = null;
				updateQueue.add(updateHandle);
			}
		}
	}
	
	/**
	 * Attaches top-down with onAttached before the children, but sets attached only after the
	 * whole subtree is done.
	 */
	void attachToStage () {
		onAttached();
		
		if (children.size > 0) {
			for (int i = 0; i < children.size; i++) {
				children.get(i).attachToStage();
			}
		}
		
		attached = true;
	}

	/**
	 * Called when this node is attached to the stage, before its children are attached.
	 */
	protected void onAttached () { }
	
	public float getHeight () {
		return transform.height;
	}
	
	@Override public String toString () {
		String base = this.getClass().getSimpleName();
		if (name != null) {
			return base + ", name:" + name;
		}
		return base;
	}
	
	public float getScaleY () {
		return transform.scaleY;
	}

	public float getWidth () {
		return transform.width;
	}
	
	public Widget getMask () {
		return mask;
	}

	/**
	 * Layout listeners fire only on an actual change; size changes go to change listeners through
	 * onSizeChanged instead.
	 */
	public void setPosition (float x, float y) {
		if (this.transform.x != x || this.transform.y != y) {
			this.transform.x = x;
			this.transform.y = y;
			this.transform.version += 1;
			notifyLayoutListeners();
		}
	}

	/**
	 * The array is cleared before the children are disposed, so each child's dispose calling
	 * removeChild on this node finds no children and returns at once.
	 */
	public void clearChildren () {
		if (children.size > 0) {
			Widget[] childList = children.toArray();
			children.clear();
			for (int i = 0; i < childList.length; i++) {
				childList[i].dispose();
			}
		}
	}
	
	/**
	 * Throws FuiException if the node already has a parent; it must be removed or reparented
	 * first.
	 */
	public Widget addChild (Widget node) {
		if (node.parent != null) {
			throw new FuiException("add child failed: parent not null");
		}
		children.add(node);
		node.parent = this;
		node.onChildAdded(this);
		// A child with zIndex 0 is appended without re-sorting.
		if (node.zIndex != 0) {
			sortDirty = true;
		}
		// Adding to an already attached tree attaches the whole new subtree immediately.
		if (attached) {
			node.attachToStage();
		}
		return node;
	}
	
	public void setState (String state) {
		
	}

	/**
	 * Paddings are in stage units and are subtracted from each side of the scissor rectangle that
	 * draw computes.
	 */
	static class ClipScroll {
		private boolean dirty;
		float paddingTop;
		float paddingBottom;
		float paddingRight;
		float paddingLeft;
		private boolean clip;
		Rectangle scissorBounds = new Rectangle(0, 0, 0, 0);
	}
    
	public void onChildAdded (Widget parent) { 
		
	}

	public void setY (float y) {
		if (transform.y != y) {
			transform.y = y;
			transform.version += 1;
			notifyLayoutListeners();
		}
	}

	/**
	 * Counts all nodes below this one, not including itself; e.g. two children with three children
	 * each gives 2 + 3 + 3 = 8.
	 */
	public int countDescendants () {
		int out = children.size;
		for (int i = 0; i < children.size; i++) {
			out += children.get(i).countDescendants();
		}
		return out;
	}

	public void setWidth (float width) {
		if (maxWidth > 0f && width > maxWidth) {
			width = maxWidth;
		}
		ScaleState u = this.transform;
		if (u.width != width) {
			u.width = width;
			u.version += 1;
			onSizeChanged();
		}
	}

	public void setHeight (float height) {
		if (maxHeight > 0f && height > maxHeight) {
			height = maxHeight;
		}
		ScaleState u = this.transform;
		if (u.height != height) {
			u.height = height;
			u.version += 1;
			onSizeChanged();
		}
	}

	public void setX (float x) {
		if (transform.x != x) {
			transform.x = x;
			transform.version += 1;
			notifyLayoutListeners();
		}
	}

	/**
	 * Disposes the subtree depth first and unregisters from the stage; disposed is set first, so
	 * repeated or re-entrant calls return immediately.
	 */
	public void dispose () { 
		if (disposed == true) {
			return;
		}
		disposed = true;
		if (style != null) {
			style.dispose();
			style = null;
		}
		if (disposeListeners != null) {
			// The list is detached before iterating, so a listener calling removeDisposeListener
			// cannot change the array mid-loop.
			Array<DisposeListener> temp = disposeListeners;
			disposeListeners = null;
			for (int i = 0; i < temp.size; i++) {
				temp.get(i).onDisposed(this);
				temp.set(i, null);
			}
		}
		changeListeners = null;
		layoutListeners = null;
		
		if (children.size > 0) {
			Widget[] childList = children.toArray();
			// Clearing before the loop means each child's dispose, when it calls removeChild on
			// this node, finds an empty list and skips it.
			children.clear();
			for (int i = 0; i < childList.length; i++) {
				Widget child = childList[i];
				child.detachUpdates();
				if (child.transform != null) {
					child.transform.index = -1;
				}
				child.dispose();
			}
		}
		childrenByName = null;
		onDispose();
		
		// The tween manager is detached only when a tween map exists.
		if (tweens != null) {
			tweenManager.detach(this);
		}
		if (stage != null) {
			if (this.action != null) {
				stage.touchManager.removeEntry(this);
			}
			if (updateHandle != null) {
				updateQueue.remove(updateHandle);
				updateHandle = null;
			}
			if (scheduledUpdate != null) {
				stage.stageUpdates.remove(scheduledUpdate);
				scheduledUpdate = null;
			}
		}
		
		// Unlinks from the parent last, after the children, listeners and stage registrations are
		// released.
		if (parent != null) {
			parent.removeChild(this);
			parent = null;
		}
		stage = null;
	}

	protected void onDispose () { 
		
	}

	public float getPivotY() {
		// When transform.pivotAsAnchor is false the pivot reads as 0, so getOriginPoint yields the
		// node's bottom-left corner.
		return transform.pivotAsAnchor ? transform.pivotY : 0f;
	}

	public float getPivotX() {
		return transform.pivotAsAnchor ? transform.pivotX : 0f;
	}
	
	/**
	 * newParent must not be null. With keepWorld, the node's origin point is first converted into
	 * newParent's local space and applied as its position, before it is detached from the old
	 * parent.
	 */
	public void setParentKeepWorld (Widget newParent, boolean keepWorld) {
		if (parent == newParent) {
			return;
		}
		if (keepWorld == true) {
			Vector2 pos = newParent.toLocalCoordinates(this);
			setPositionVector(pos);
		}
		if (parent != null) {
			parent.removeChild(this);
			parent = null;
		}
		// The version bump and sortDirty make the next updateTint re-inherit the transform and
		// re-sort under the new parent.
		transform.version += 1;
		newParent.sortDirty = true;
		newParent.addChild(this);
		
		if (action != null) {
			stage.touchManager.orderDirty = true;
		}
	}

	/**
	 * Always bumps the version, even when the pivot is unchanged.
	 */
	public void setPivot (float x, float y) {
		transform.pivotX = x;
		transform.pivotY = y;
		transform.version += 1;
	}
	
	public void onResize (float width) { }
	
	/**
	 * Stores limits only; the current size is not re-clamped until the next setSize, setWidth or
	 * setHeight.
	 */
	public void setMaxSize (float width, float height) {
		if (maxWidth != width || maxHeight != height) {
			maxWidth = width;
			maxHeight = height;
		}
	}
	
	/**
	 * Applies loaded node data in a fixed order: maxSize comes before size, so the declared size
	 * is clamped by it.
	 */
	void applyData (StyleContext data) {
		String label = data.label;
		this.name = data.name;
		this.nodeType = data.nodeType;
		this.setPosition(data.x, data.y);
		if (data.maxSize != null) {
			this.setMaxSize(data.maxSize.maxWidth, data.maxSize.maxHeight);
		}
		// Remember the declared size and apply it.
		Vector2 size = data.size;
		if (size != null) {
			// The declared size is kept unclamped, even when setSize clamps it to the max size.
			this.declaredWidth = size.x;
			this.declaredHeight = size.y;
			this.setSize(size.x, size.y);
		}
		Vector2 scale = data.scale;
		if (scale != null) {
			setScale(scale.x, scale.y);
		}
		Vector2 skew = data.skew;
		if (skew != null) {
			setSkew(skew.x, skew.y);
		}
		Vector2 sp = data.pivot;
		if (sp != null) {
			setPivot(sp.x, sp.y, data.pivotAsAnchor);
		}
		// Rotation, alpha, enabled, locked and visible are applied on every call, using whatever
		// the data holds.
		this.setRotation(data.rotation);
		this.setAlpha(data.alpha);
		this.setEnabled(data.enabled);
		this.setLocked(data.locked);
		this.setVisible(data.visible);
	}
	
	/**
	 * Zero by default, which setSize, setWidth and setHeight treat as no limit.
	 */
	float maxWidth;
	float maxHeight;
	
	/**
	 * Opaque white in the ABGR byte order that updateTint produces.
	 */
	protected int packedColor = 0xFFFFFFFF;
	
	public void setPivot (float x, float y, boolean asAnchor) {
		this.setPivot(x, y);
		// transform.pivotAsAnchor is the flag that getPivotX and getPivotY read.
		if (this.transform.pivotAsAnchor != asAnchor) {
			this.transform.pivotAsAnchor = asAnchor;
			this.transform.version += 1;
		}
	}
	
	public ActionInstance addActionLinked (StateListener group, boolean disposable) {
		return stage.touchManager.addEntry(this, group, disposable);
	}
	
	public void runTween (Tween tween) {
		tweenManager.start(this, tween);
	}
	
	/**
	 * Runs a disposable action.
	 */
	public ActionInstance runAction (StateListener group) {
		// The entry is disposable, hits anywhere, accepts more than one touch, is active, and the
		// touch manager processes it at once, before this returns.
		ActionInstance instance = stage.touchManager.addEntry(this, group, true);
		instance.hitAnywhere = true;
		instance.singleTouch = false;
		instance.active = true;
		stage.touchManager.process();
		return instance; 
	}
	
	public ActionInstance addAction (StateListener group) {
		return stage.touchManager.addEntry(this, group, false);
	}

	public void setHitAnywhere (boolean hitAnywhere) {
		if (action != null) {
			action.setHitAnywhere(hitAnywhere);
		}
	}
	
	/**
	 * Invalidates the scroll clip and the style's stage update queue entry, then notifies change
	 * listeners in order of addition.
	 */
	protected void onSizeChanged () {
		if (scrollClip != null) {
			scrollClip.dirty = true;
		}
		
		if (style != null && style.stageUpdateQueue != null) {
			style.stageUpdateQueue.invalidate(this);
		}
		
		if (changeListeners != null) {
			for (int i = 0; i < changeListeners.size; i++) {
				changeListeners.get(i).onChanged(this);
			}
		}
	}

	public float declaredWidth = 0f;
	public float declaredHeight = 0f;
	
	public void pauseTweens () {
		tweenManager.detach(this);
	}

	public void setRotation (float rotation) {
		if (transform.rotation != rotation) {
			transform.rotation = rotation;
			transform.dirty = true;
			transform.version += 1;
		}
	}

	/**
	 * With force, a new LabelText wraps the batch's shader on every call; without force, the
	 * current shader is reused while its value equals shaderName.
	 */
	public LabelText loadShader (String shaderName, boolean force, boolean isDefault) {
		if (force == true) {
			shader = new LabelText(stage.batch.getShader(shaderName));
		}
		else {
			if (shader == null || shader.value.equals(shaderName) == false) {
				shader = stage.batch.getShader(shaderName);
			}
		}
		// defaultShader is replaced only when isDefault is true.
		if (isDefault == true) {
			defaultShader = shader;
		}
		return shader;
	}
	
	public Widget addChildAt (Widget node, int position) {
		if (node.parent != null) {
			throw new FuiException("add child failed: parent not null");
		}
		// libGDX Array.insert throws when position is greater than the child count.
		children.insert(position, node);
		if (node.zIndex != 0) {
			sortDirty = true;
		}
		node.parent = this;
		node.onChildAdded(this);
		if (attached) {
			node.attachToStage();
		}
		return node;
	}
	
	public String getLocalizedString (AudioContext.LocaleEntry data, String type) {
		if (data == null) {
			return null;
		}
		else if (data.values.size == 0 && data.byType != null && style != null && style.drawOrder != null) {
			// An entry with no values of its own falls back to the per-type entry picked by the
			// position of GearType.Text in the style's draw order.
			data = data.byType.get(style.drawOrder.indexOf(GearType.Text, true));
		}
		if (data != null) {
			String locale = stage.getLocale();
			String out = data.values.get(locale);
			// In mode 1 a string from stage.localeStrings for this type and the current locale
			// overrides the entry's own value; otherwise the entry's value (possibly null) is
			// returned.
			if (data.mode == 1) {
				ObjectMap<String, ObjectMap<String, String>> localeStrings = stage.localeStrings;
				if (localeStrings != null && type != null) {
					ObjectMap<String, String> localeMap = localeStrings.get(type);
					if (localeMap != null && localeMap.containsKey(locale)) {
						out = localeMap.get(locale);
					}
				}
			}
			return out;
		}
		return null;
	}
	
	/**
	 * Same reuse pattern as scheduleUpdate, but uses the stage's stageUpdates list and a separate
	 * handle.
	 */
	public void scheduleStageUpdate () {
		if (scheduledUpdate == null) {
			scheduledUpdate = new UpdateHandle();
			scheduledUpdate.target = this;
			stage.stageUpdates.add(scheduledUpdate);
		}
		else {
			if (scheduledUpdate.dirty == true) {
				scheduledUpdate.target = this;
				scheduledUpdate.dirty = false;
				scheduledUpdate.prev = null;
				scheduledUpdate.next = null;
				stage.stageUpdates.add(scheduledUpdate);
			}
		}
	}
	
	protected void onLocked () { }

	/**
	 * Propagates only on change: onLocked runs before the children, and a child already in the new
	 * state stops the walk into its subtree.
	 */
	public void setLocked (boolean locked) {
		if (this.locked != locked) {
			this.locked = locked;
			onLocked();
			if (children.size > 0) {
				for (int i = 0; i < children.size; i++) {
					Widget child = children.get(i);
					// The mask child keeps its own lock state.
					if (mask == null || child != mask) {
						child.setLocked(locked);
					}
				}
			}
		}
	}

	protected boolean invertMask = false;
	
	public void setInvertMask (boolean invertMask) {
		this.invertMask = invertMask;
	}

	/** Takes the package component of that name as this widget's own content (children, controllers, style). */
	public Widget addSkinChild (String templateName) {
		applyNodeDef(stage.assets.get(templateName));
		return this;
	}

	public void moveTo (Vector2 point) {
		setPosition(point.x, point.y);
	}

	/**
	 * Finds a nested child by names.
	 */
	public Widget findChild (String... names) {
		if (names == null) {
			return null;
		}
		// Each name moves one level down through childrenByName; e.g. findChild("panel", "title")
		// looks up "panel" here, then "title" in it. No names returns this node.
		Widget out = this;
		for (int i = 0; i < names.length; i++) {
			if (out.childrenByName != null) {
				out = out.childrenByName.get(names[i]);
				if (out == null) {
					return null;
				}
			}
			else {
				return null;
			}
		}
		return out;
	}
	
	/**
	 * Uses worldMatrix as last computed and does not refresh it, so the caller must make sure the
	 * transform is current.
	 */
	public boolean hitTest (float screenX, float screenY) {
		Vector2 out = transform.worldMatrix.applyInverse(screenX, screenY);
		float fx = out.x;
		float fy = out.y;
		// The hit area is widened or narrowed around the node by the hit scale.
		float offsetX = 1.0f / transform.hitScale - 1.0f;
		// With hitScale 0.5, offset is 1/0.5 - 1 = 1, so the area reaches one full width and
		// height beyond each edge; hitScale 1 gives the exact bounds. The y factor also uses the x
		// offset.
		float factorX = transform.width * offsetX;
		float factorY = offsetX * transform.height;
		return fx >= -factorX && fx < transform.width + factorX && fy >= -factorY && fy <= transform.height + factorY;
	}
	
	/**
	 * Creates and loads this node's style from the given asset entry, if it has one.
	 */
	void applyNodeDef (AssetEntry node) {
		ComponentData style = node.style;
		if (style != null) {
			this.style = new AttachmentLoader(this);
			this.style.applyStyle(style, node);
			onStyleApplied(style);
		}
	}
	
	public void removeTween (Tween tween) {
		if (tweenManager != null) {
			tweenManager.remove(this, tween);
		}
	}

	/** Touchable: whether the widget's touch entry takes part in dispatch. */
	public void setTouchable (boolean touchable) {
		if (action != null) {
			action.active = touchable;
		}
	}

	/** Sets the icon or image by item name; widgets that show one override it. */
	public void onNameChanged (String name) { }

	public void setRotationAndScale (float rotation, float scaleX, float scaleY) {
		setRotation(rotation);
		setScale(scaleX, scaleY);
	}

	/** Finds a descendant by name, depth first. */
	public Widget findActor (String name) {
		for (int i = 0; i < children.size; i++) {
			Widget child = children.get(i);
			// name must not be null. The search is pre-order: a child is checked before its own
			// descendants, and this node itself is not checked.
			if (name.equals(child.name)) {
				return child;
			}
			Widget out = child.findActor(name);
			if (out != null) {
				return out;
			}
		}
		return null;
	}

	public Tween addTween (Tween tween) {
		tweenManager.add(tween, this);
		return tween;
	}

	/**
	 * Clamps to 0..1, e.g. 1.5 becomes 1; the combined alpha is recomputed on the next updateTint.
	 */
	public void setAlpha (float alpha) {
		if (alpha < 0f) {
			alpha = 0f;
		}
		if (alpha > 1.0f) {
			alpha = 1.0f;
		}
		if (this.alpha != alpha) {
			this.alpha = alpha;
			this.colorDirty = true;
		}
	}
	
	public void setPositionVector (Vector2 position) {
		setPosition(position.x, position.y);
	}
	
	public void translate (float x, float y) {
		// A zero offset changes nothing and fires no layout listeners.
		if (x != 0f || y != 0f) {
			transform.x += x;
			transform.y += y;
			transform.version += 1;
			notifyLayoutListeners();
		}
	}

	public void setName (String name) {
		this.name = name;
	}
	
	public void addLayoutListener (LayoutListener listener) {
		if (layoutListeners == null) {
			layoutListeners = new Array<>(true, 4, LayoutListener.class);
		}
		this.layoutListeners.add(listener);
	}

	public ChangeListener addChangeListener (ChangeListener listener) {
		if (changeListeners == null) {
			changeListeners = new Array<>(true, 4, ChangeListener.class);
		}
		changeListeners.add(listener);
		return listener;
	}
	
	public void removeLayoutListener (LayoutListener listener) {
		if (layoutListeners != null) {
			layoutListeners.removeValue(listener, true);
		}
	}

	public DisposeListener addDisposeListener (DisposeListener listener) {
		if (disposeListeners == null) {
			disposeListeners = new Array<>(true, 4, DisposeListener.class);
		}
		disposeListeners.add(listener);
		return listener;
	}
	
	public void removeChangeListener (ChangeListener listener) {
		if (changeListeners != null) {
			changeListeners.removeValue(listener, true);
		}
	}
	
	public void removeDisposeListener (DisposeListener listener) {
		if (disposeListeners != null) {
			disposeListeners.removeValue(listener, true);
		}
	}
	
	public String getTypeName () {
		return null;
	}
	
	public LongMap<Tween> tweens = null;
	public int tweenCounter = 1;
	/**
	 * Copied from the stage in the constructor; the tween methods call it without a null check,
	 * except removeTween.
	 */
	public TweenManager tweenManager = null;
	public LocalUpdateQueue updateQueue;

	/**
	 * Parameters run bottom, right, top, left; padding is stored even when clip is false, and any
	 * later size change marks the clip dirty.
	 */
	public void setScrollClip (boolean clip, float paddingBottom, float paddingRight, float paddingTop, float paddingLeft) {
		if (scrollClip == null) {
			scrollClip = new ClipScroll();
		}
		scrollClip.clip = clip;
		scrollClip.dirty = true;
		scrollClip.paddingTop = paddingTop;
		scrollClip.paddingBottom = paddingBottom;
		scrollClip.paddingRight = paddingRight;
		scrollClip.paddingLeft = paddingLeft;
	}

	/** Adds a child; one that is already in the tree (a part found on the page) stays where it is. */
	public Widget addWidget (Widget node) {
		return node.parent == null ? addChild(node) : node;
	}

	public Widget addTemplateChild (String templateName) {
		// The factory's widget is added with addChild, which throws if it already has a parent.
		return addChild(stage.factory.create(templateName));
	}

	/**
	 * Forwards to the child keyed "title", which runs the same lookup on its own children unless
	 * its class overrides setTitle.
	 */
	public void setTitle (String title) {
		if (childrenByName != null && childrenByName.containsKey("title")) {
			childrenByName.get("title").setTitle(title);
		}
	}
}
