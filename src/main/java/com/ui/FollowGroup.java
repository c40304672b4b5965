/*
 * Keeps a set of sibling widgets moving with this group. When data loads, it records the positions
 * of the parent's children whose nodeType matches anchorIndex, and after each layout notification
 * it shifts them by the group's displacement from its origin. Changes to enabled are passed on to
 * the same widgets.
 */
package com.ui;

import com.badlogic.gdx.utils.Array;

public class FollowGroup extends Widget {
	/**
	 * Set once, from the first child added, to that child's own child count minus one; -1 means
	 * there are no followers.
	 */
	private int anchorIndex = -1;
	private float originX;
	private float originY;
	Array<ChildOffset> childOffsets = null;

	static class ChildOffset {
		float offsetX;
		float offsetY;
		Widget actor;
	}

	@Override
	void applyData(StyleContext res) {
		super.applyData(res);
		originX = res.originX;
		originY = res.originY;

		GroupTypeWriter s = null;
		if (res.style != null) {
			s = (GroupTypeWriter)res.style;
			
		}
	}
	
	@Override
	public void notifyLayoutListeners() {
		super.notifyLayoutListeners();

		if (childOffsets != null) {
			for (int i = 0; i < childOffsets.size; i++) {
				ChildOffset co = childOffsets.items[i];
				// E.g. an origin of (10,20) and a group at (15,20) move a widget recorded at
				// (100,50) to (105,50).
				float relX = getX() - originX;
				float relY = getY() - originY;
				co.actor.setPosition(co.offsetX + relX, co.offsetY + relY);
			}
		}	
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled)  {
			super.setEnabled(enabled);

			if (childOffsets != null) {
				for (int i = 0; i < childOffsets.size; i++) {
					ChildOffset co = childOffsets.items[i];
					co.actor.parentEnabled = enabled;
				}
			}
		}
	}

	@Override
	protected void onDispose() {
		super.onDispose();
		childOffsets = null;
	}
	
	@Override
	public void onChildAdded(Widget actor) {
		if (anchorIndex == -1) {
			anchorIndex = actor.children.size - 1;
		}
	}

	@Override
	protected void onAttached() {

	}
	@Override
	public void onDataLoaded(StyleContext res) {
		if (anchorIndex != -1) {
			childOffsets = new Array<FollowGroup.ChildOffset>(ChildOffset.class);

			for (int i = 0; i< parent.children.size; i++) {
				Widget actor = parent.children.items[i];
				if (anchorIndex == actor.nodeType) {
					ChildOffset co = new ChildOffset();
					co.actor = actor;
					co.offsetX = actor.getX();  
					co.offsetY = actor.getY(); 
					childOffsets.add(co);
				}
			}
		}
	}
	

	@Override
	protected void onDetach() {
		super.onDetach();
	}
}
