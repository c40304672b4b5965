/*
 * Holds a widget's optional attachments (draw hook, trigger set, symbol table, stage update queue
 * and listener lists) and builds them only when loaded data calls for them. applyStyle is the main
 * entry: it creates and adds child widgets from style contexts, then wires hooks, symbols, gears,
 * triggers, slot frames, locale entries and masks in a fixed order. Most other methods pass calls
 * on to whichever attachment exists and do nothing when it is absent. dispose releases the
 * attachments and drops the owner.
 */
package com.ui;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Optional extras of a widget: draw hooks, triggers, symbol table, stage updates and listeners.
 * Each part is only created when the widget's data needs it.
 */
public class AttachmentLoader {
	/**
	 * The init methods create these only while they are null, so repeated calls reuse them;
	 * dispose sets them back to null.
	 */
	public DrawHook drawHook = null;
	public TriggerSet triggerSet = null;
	public SymbolTable symbolTable = null;
	public StageUpdateQueue stageUpdateQueue = null;
	/** Gear types of the owner's gears, in the order they were built. */
	Array<GearType> drawOrder = new Array<>();


	/**
	 * A null list means no listeners, and the loops that fire them skip it.
	 */
	private Array<UpdateListener> updateListeners;
	private Array<TimelineListener> timelineListeners;
	private Array<EventListener> eventListeners;
	private Widget owner;

	public AttachmentLoader(Widget owner) {
		this.owner = owner;
	}

	public void removeTimelineListener(TimelineListener one) {
		if (timelineListeners != null) {
			// Removal compares by identity (==), not equals.
			timelineListeners.removeValue(one, true);
		}
	}

	/**
	 * Each attachment is released and nulled, so a second call finds nothing left to release; the
	 * symbol table is cleared rather than disposed.
	 */
	public void dispose() {
		if (drawHook != null) {
			drawHook.dispose();
			drawHook = null;
		}
		if (triggerSet != null) {
			triggerSet.dispose();
			triggerSet = null;
		}
		if (stageUpdateQueue != null) {
			stageUpdateQueue.dispose();
			stageUpdateQueue = null;
		}
		if (symbolTable != null) {
			symbolTable.clear();
			symbolTable = null;
		}
		timelineListeners = null;
		eventListeners = null;
		owner = null;
	}

	public void setEvent(String def) {
		// The string goes straight to the trigger set; without one, nothing happens.
		if (triggerSet != null) triggerSet.fire(def);
	}

	public String getValue(String name) {
		// Null is returned both when there is no symbol table and when the name is not found.
		if (symbolTable == null) return null;
		SymbolObject t = symbolTable.getObject(name);
		return t != null ? t.getText() : null;
	}

	public void setText(String name, String value) {
		if (symbolTable != null) {
			symbolTable.setText(name, value);
		}
	}

	public void showFrame(int childOf, int frame) {
		// Ignored when the widget has no symbol table.
		if (symbolTable != null) {
			symbolTable.showFrame(childOf, frame);
		}
	}

	void fireTimeline(SymbolObject entry, int frame, boolean rewind) {
		if (timelineListeners != null) {
			for (int i = 0; i < timelineListeners.size; i++) {
				// Listeners get entry.frame as the frame, the frame argument as the index, and
				// entry.values[frame] as the event text, so frame must be a valid index into
				// values.
				timelineListeners.items[i].onTimeline(owner, entry.name, entry.frame, entry.values[frame], frame, rewind);
			}
		}
	}

	/**
	 * An existing hook is reused but initialised again with the new parent and layouts; null
	 * layouts leave it untouched.
	 */
	void initDrawHook(SideLayout[] layouts, Widget parent) {
		if (layouts != null) {
			if (drawHook == null) {
				drawHook = new DrawHook(owner);
			}
			drawHook.init(parent, layouts);
		}
	}

	void initExtraGear(GearSet[] gears, Widget parent) {
		// Only the first non-null gear set builds a queue; later calls are ignored once one
		// exists.
		if (gears != null && stageUpdateQueue == null) {
			stageUpdateQueue = new StageUpdateQueue(gears, owner, parent);
		}
	}

	void initScriptTriggers(TriggerDef[] triggers) {
		// Triggers accumulate: each call appends to the same set rather than replacing earlier
		// ones.
		if (triggers != null) {
			if (triggerSet == null) triggerSet = new TriggerSet(owner);
			for (int i = 0; i < triggers.length; i++)
				triggerSet.add(triggers[i]);
		}
	}

	/**
	 * Steps run in a fixed order (children, their hooks, the owner's hook, symbol table, late data,
	 * gears, triggers, slots, locale, mask), so each step sees what the earlier ones built.
	 * Later loops read owner.children by style-context index, so the owner must have no children
	 * before this call.
	 */
	void applyStyle(ComponentData style, AssetEntry entry) {
		owner.declaredWidth = style.width;
		owner.declaredHeight = style.height;
		owner.setMaxSize(style.maxWidth, style.maxHeight);
		owner.setSize(style.width, style.height);
		owner.setRotationAndScale(style.rotation, style.originX, style.originY);
		if (style.hasScrollClip) {
			owner.setScrollClip(true, style.clipX, style.clipY, style.clipWidth, style.clipHeight);
		}

		if (style.styleContexts != null) {
			for (StyleContext sContext : style.styleContexts) {
				Widget r = null;

				// The creation key is chosen in priority order: ref name, then widget id, then
				// type.
				if (sContext.widgetId != null) {
					if (sContext.ref != null && sContext.ref.name != null) {
						// by symbolic name
						r = owner.stage.factory.create(sContext.ref.name);
					} else {
						// by id
						r = owner.stage.factory.create(sContext.widgetId);
					}
				} else {
					// by object type
					r = owner.stage.factory.create(sContext.type);
				}
				// Every created child gets a loader, so the later loops can use r.style without a
				// null check.
				if (r.style == null) {
					r.style = new AttachmentLoader(r);
				}

				// A reused hook is reset before applyData and applied again once the child is
				// added and named.
				DrawHook hook = r.style.drawHook;
				if (hook != null) {
					hook.reset();
				}

				r.applyData(sContext);
				owner.addChild(r);

				// names of the form n<digit>... are not indexed by name
				if (sContext.alias != null) {
					// charAt(1) requires an alias of at least two characters; "n3" and "n12x" are
					// skipped, "name" is indexed.
					if (!(sContext.alias.charAt(0) == 'n' && (sContext.alias.charAt(1) >= '0' && sContext.alias.charAt(1) <= '9'))) {
						if (owner.childrenByName == null) owner.childrenByName = new ObjectMap<>();
						owner.childrenByName.put(sContext.alias, r);
					}
				}

				hook = r.style.drawHook;
				if (hook != null) {
					hook.apply();
				}
			}
			// Child hooks are built only after every sibling exists, each with the owner as
			// parent.
			for (int i = 0; i < style.styleContexts.length; i++) {
				Widget r = owner.children.items[i];
				StyleContext sContext = style.styleContexts[i];
				r.style.initDrawHook(sContext.sideLayouts, owner);
			}
		}

		// The owner's own hook is built after all its children's hooks.
		initDrawHook(style.sideLayouts, owner);
		// Controllers come before the gears, which look their pages up.
		initSymbolTable(style.movieClips);

		if (style.styleContexts != null) {
			// onDataLoaded runs for every child before any child's gears are built, and after the
			// owner's symbol table exists.
			for (int i = 0; i < style.styleContexts.length; i++) {
				Widget r = owner.children.items[i];
				StyleContext sContext = style.styleContexts[i];
				r.onDataLoaded(sContext);
			}
			for (int i = 0; i < style.styleContexts.length; i++) {
				Widget r = owner.children.items[i];
				StyleContext sContext = style.styleContexts[i];
				r.style.initExtraGear(sContext.gearSets, owner);
			}
		}

		// Triggers are added after all child gears are in place.
		initScriptTriggers(style.triggers);

		// set named symbol entries of each child to their initial frames
		if (style.styleContexts != null) {
			for (int i = 0; i < style.styleContexts.length; i++) {
				Widget r = owner.children.items[i];
				StyleContext sContext = style.styleContexts[i];
				if (sContext.slotNames != null && sContext.slotIndices != null) {
					for (int d = 0; d < sContext.slotNames.length; d++) {
						String slotName = sContext.slotNames[d];
						int frameIndex = sContext.slotIndices[d];
						// Any child that lists slot names must have its own symbol table here;
						// names it does not find are skipped.
						SymbolObject ent = r.style.symbolTable.findByName(slotName);
						if (ent != null)
							ent.showFrame(ent.getFrame(frameIndex), false);
					}
				}
			}
		}

		if (style.styleContexts != null) {
			// Entries are looked up by child alias in the map for the asset entry's locale; with
			// no map for that locale, this step is skipped.
			ObjectMap<String, AudioContext.LocaleEntry> map = owner.stage.localeMaps.get(entry.locale);
			if (map != null) {
				for (int i = 0; i < style.styleContexts.length; i++) {
					Widget r = owner.children.items[i];
					StyleContext sContext = style.styleContexts[i];
					AudioContext.LocaleEntry e = map.get(sContext.alias);
					if (e != null) {
						r.matchesLocale(e, true);
					}
				}
			}
		}

		// An index of -1 means no indexed mask, so the JSON "mask" key is checked instead.
		if (style.maskIndex != -1) {
			// The indexed child becomes the mask and draws with the alpha_test shader.
			owner.mask = owner.children.get(style.maskIndex);
			owner.mask.setShader("alpha_test");
			owner.invertMask = style.invertMask;
		} else {
			if (style.json != null) {
				JsonValue mask = style.json.get("mask");
				if (mask != null) {
					// A list of names gathers those children under a new container, which becomes
					// the mask; names not found are skipped.
					if (mask.isArray()) {
						String[] ar = mask.asStringArray();
						Widget mg = new Widget();
						owner.addChild(mg);
						for (int i = 0; i < ar.length; i++) {
							String s = ar[i];
							Widget r = owner.findChild(s);
							if (r == null) continue;
							r.setShader("alpha_test");
							r.setParentKeepWorld(mg, false);
						}
						owner.mask = mg;
					} else {
						// A single name makes that child the mask and sets alpha_test on its
						// direct children, not on the child itself; an unknown name leaves mask
						// null.
						String s = mask.asString();
						Widget r = owner.findChild(s);
						owner.mask = r;
						if (r != null && r instanceof Widget) {
							for (Widget widget : ((Widget) r).children) {
								widget.setShader("alpha_test");
							}
						}
					}
					// Only this JSON path reads maskReversed; the indexed path uses
					// style.invertMask.
					owner.invertMask = style.json.getBoolean("maskReversed", false);
				}
			}
		}

		// finally, update every child once
		for (int i = 0; i < owner.children.size; i++) {
			// Loops to owner.children.size, so a mask container added above is updated too.
			owner.children.items[i].onUpdate();
		}
	}

	void initSymbolTable(MovieClipData[] movieClips) {
		// Only the first non-null clip data builds the table; later calls keep the existing one.
		if (movieClips != null) {
			if (symbolTable == null) {
				symbolTable = new SymbolTable(owner, movieClips);
			}
		}
	}

	public interface TimelineListener {
		/**
		 * Receives the owner, the symbol name, the entry's frame, the event text and the frame
		 * index, in the order fireTimeline passes them.
		 */
		void onTimeline(Widget self, String symbol, int frame, String event, int index, boolean reversed);
	}

	public interface EventListener {
		void onEvent(ActionVisitor av, String eventData);
	}

	public interface UpdateListener {
		void update(Widget self, RelationItem layout);
	}

	public TimelineListener addTimelineListener(TimelineListener one) {
		if (timelineListeners == null) {
			// An ordered array with initial room for 4; adding the same listener twice makes it
			// fire twice.
			timelineListeners = new Array<TimelineListener>(true, 4, TimelineListener.class);
		}
		timelineListeners.add(one);
		// The listener is returned so the caller can keep it for removeTimelineListener.
		return one;
	}

	void fireEvent(ActionVisitor av, String key) {
		if (eventListeners != null) {
			// Every listener gets the same visitor and key, in list order.
			for (int i = 0; i < eventListeners.size; i++) {
				eventListeners.items[i].onEvent(av, key);
			}
		}
	}

	void update(RelationItem layout) {
		// The stage update queue runs before the update listeners on each call.
		if (stageUpdateQueue != null) stageUpdateQueue.update(layout);
		if (updateListeners != null) {
			for (int i = 0; i < updateListeners.size; i++) {
				updateListeners.items[i].update(owner, layout);
			}
		}
	}

	public void fireTrigger(String data, float value, int parent) {
		// Without a trigger set, the call does nothing.
		if(triggerSet != null){
			triggerSet.fire(data, value, parent);
		}
	}
}
