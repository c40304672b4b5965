/*
 * Keeps, for each PlayerEventType, an ordered map from listener key to callback. Those callbacks
 * run either at once through dispatch, or in a batch through queueArgs followed by flushQueued.
 * While callbacks run, register and unregister only queue their changes, and applyDeferred replays
 * them once the outermost dispatch or flush ends, so the maps are not changed while being
 * iterated. currentType marks the event being delivered, which stops a callback from
 * re-dispatching its own type.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.Iterator;

public class EventDispatcher {
    final int typeCount = PlayerEventType.values().length;
    private PlayerEventType currentType;
    // While listeners are being invoked, changes to the listener maps are queued and applied afterwards.
    private boolean deferring = false;
    private Array<Object> deferredRemovals = new Array<Object>(Object.class);
    private Array<PendingOp> deferredAdds = new Array<PendingOp>(PendingOp.class);
    private Array<PendingOp> deferredDeletes = new Array<PendingOp>(PendingOp.class);
    private OrderedMap<Integer, Object[]> pendingArgs = new OrderedMap<>();
    private OrderedMap<Integer, Object[]> dispatchingArgs = new OrderedMap<>();


    private OrderedMap<Object, Object>[] listeners;

    EventDispatcher() {
        // One map per enum constant, indexed by ordinal, so any type can be looked up directly.
        listeners = new OrderedMap[typeCount];
        for (int m = 0; m < listeners.length; m++) {
            listeners[m] = new OrderedMap<Object, Object>();
        }
    }

    /**
     * Only the latest args per type are kept: queuing the same type twice before a flush
     * overwrites the first array, and that type is delivered once.
     */
    public void queueArgs(PlayerEventType type, Object[] args) {
        pendingArgs.put(type.ordinal(), args);
    }

    public void register(Object key, PlayerEventType type, Object value) {
        if (deferring) {
            deferredAdds.add(new PendingOp(type.ordinal(), key, value));
        } else {
            listeners[type.ordinal()].put(key, value);
        }
    }

    void flushQueued() {
        if (!pendingArgs.isEmpty()) {
            // Pending args are copied into a separate map and cleared before any callback runs, so
            // args queued by a callback wait for the next flush instead of joining this loop.
            dispatchingArgs.putAll(pendingArgs);
            OrderedMap<Integer, Object[]> lastArgsEntries = dispatchingArgs;
            pendingArgs.clear();
            deferring = true;
            PlayerEventType[] events = PlayerEventType.values();
            for (ObjectMap.Entry<Integer, Object[]> parameterEntry : lastArgsEntries) {
                currentType = events[parameterEntry.key];
                invokeListeners(parameterEntry.key, parameterEntry.value);
            }
            deferring = false;
            currentType = null;
            dispatchingArgs.clear();
            applyDeferred();
        }
    }

    public void unregister(Object key) {
        if (deferring) {
            deferredRemovals.add(key);
        } else {
            for (int m = 0; m < typeCount; m++) {
                listeners[m].remove(key);
            }
        }
    }

    void applyDeferred() {
        if (deferredDeletes.size > 0) {
            for (int n = 0; n < deferredDeletes.size; n++) {
                PendingOp op = deferredDeletes.items[n];
                listeners[op.type].remove(op.key);
            }
            deferredDeletes.clear();
        }

        // Removals are applied before adds, so a key that is unregistered and then registered
        // again during the same dispatch ends up registered. A removed key is taken out of every
        // type's map.
        if (deferredRemovals.size > 0) {
            for (int n = 0; n < deferredRemovals.size; n++) {
                for (int m = 0; m < typeCount; m++) {
                    listeners[m].remove(deferredRemovals.items[n]);
                }
            }
            deferredRemovals.clear();
        }
        if (deferredAdds.size > 0) {
            for (int n = 0; n < deferredAdds.size; n++) {
                PendingOp op = deferredAdds.items[n];
                listeners[op.type].put(op.key, op.value);
            }
            deferredAdds.clear();
        }
    }

    public void dispatch(PlayerEventType dispatchEvent, Object[] args) {
        // Returns at once when no listener exists or when this type is already being delivered, so
        // a callback that dispatches its own type does nothing.
        if(listeners[dispatchEvent.ordinal()].isEmpty())return;
        if (currentType == dispatchEvent) return;
        // The outer state is saved and restored so nested dispatches work, and deferred changes
        // are applied only when the outermost call ends.
        boolean outer = deferring;
        PlayerEventType outerType = currentType;
        deferring = true;
        currentType = dispatchEvent;
        int ordinal = dispatchEvent.ordinal();
        invokeListeners(ordinal, args);
        currentType = outerType;
        deferring = outer;
        if (!outer) applyDeferred();
    }

    void invokeListeners(int ordinal, Object[] args) {
        OrderedMap<Object, Object> map = listeners[ordinal];
        if(map.isEmpty())return;
        Iterator<ObjectMap.Entry<Object, Object>> iterator = map.iterator();
        while (iterator.hasNext()) {
            ObjectMap.Entry<Object, Object> pair = iterator.next();
            // A Runnable is run without args, and an ArrayCallback gets the whole array. For
            // VideoReward, any other value is cast to AdPointCallback and given args[0]; for other
            // types such a value is skipped.
            if (pair.value instanceof Runnable) {
                Runnable runnable = (Runnable) pair.value;
                runnable.run();
            } else if (pair.value instanceof GameManager.ArrayCallback) {
                ((GameManager.ArrayCallback) pair.value).onResult(args);
            } else if (ordinal == PlayerEventType.VideoReward.ordinal()) {
                ((GameManager.AdPointCallback) pair.value).onAdPoint((AdPointId) args[0]);
            }
        }
    }

    class PendingOp {
        int type;
        Object key, value;

        PendingOp(int type, Object key, Object value) {
            this.type = type;
            this.key = key;
            this.value = value;
        }
    }
}
