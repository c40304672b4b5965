package com.ui;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.Iterator;

/**
 * Delivers pending requests to subscribed listeners through Callback, and defers listener removals
 * made during dispatch.
 */
public class EventDispatcher {
	static class Subscription {
		Object listener;
		int   eventType; 
	}
	
	/**
	 * An ordered map, so listeners are notified in the order they were first added.
	 */
	OrderedMap<Object, Array<Subscription>> listeners = new OrderedMap<Object, Array<Subscription>>();
	static class QueuedEvent {
		int action;
		Object key;

		QueuedEvent(int action, Object key) {
			this.action = action;
			this.key = key;
		}
	}

	static class PendingRequest {
		int type;
		Object[] args;
	}

	/** TRUE if events are being processed. */
	private boolean dispatching;
	/** Queue for unsubscriptions requested while processing events. */
	Array<QueuedEvent> queuedEvents = new Array<QueuedEvent>(QueuedEvent.class);
	private final Callback callback;
	
	public EventDispatcher(Callback callback) {
		this.callback = callback;
	}
	
	Array<PendingRequest> pendingRequests = new Array<PendingRequest>(PendingRequest.class);
	Array<PendingRequest> spareRequests = new Array<PendingRequest>(PendingRequest.class);

	/**
	 * Dispatches any pending requests, then processes
	 * the queued unsubscriptions.
	 */
	public void update () {
		// The lists are swapped before dispatch, so requests added by listeners land in the fresh
		// list and wait for the next update.
		if (pendingRequests.size > 0) {
			dispatching = true;
			spareRequests.clear();
			Array<PendingRequest> parentRequests = pendingRequests;
			pendingRequests = spareRequests;
			spareRequests = parentRequests;

			for ( int i= 0; i < parentRequests.size; i++) {
				PendingRequest request = parentRequests.get(i);
				notifyListeners(request.type, request.args);
			}
			dispatching = false; 
		}

		// This runs after dispatching is reset, so queued removals take effect.
		processQueuedEvents();
	}
	
	public interface Callback {
		void dispatch(int eventType, Object listener , Object[] args);
	}

	/**
	 * Removes all subscriptions of the given listener.
	 *
	 * @param listener the listener to unsubscribe
	 */
	public void unregister(Object listener) {
		// Removing during dispatch would change the map being iterated.
		if (dispatching) {
			// If called from within the notification loop, queue it
			// for processing after notifications are complete.
			queuedEvents.add(new QueuedEvent(-1, listener));
		} else {
			listeners.remove(listener);
		}
	}

	/**
	 * Removes the listener from receiving notifications regarding
	 * the specified event
	 *
	 * @param listener the listener to unsubscribe
	 * @param eventType the event to unsubscribe
	 */
	public void removeListener(Object listener, int eventType) {
		// During dispatch the removal is queued and done once dispatch ends.
		if (!dispatching) {
			Array<Subscription> subscriptions = listeners.get(listener);
			
			if (subscriptions != null) {
				Object[] data = subscriptions.toArray();
				
				// Walks backwards so removeIndex does not shift entries not yet checked.
				for (int i = data.length - 1; i >= 0; i--) {
					if  (((Subscription)data[i]).eventType == eventType) {
						subscriptions.removeIndex(i);
					}
				}
			}
		} else {
			queuedEvents.add(new QueuedEvent(eventType, listener));
		}
	}

	/**
	 * Notifies listeners subscribed to the given type
	 * of the event that has occurred.
	 *
	 * @param type the event being notified
	 * @param args the event arguments to provid to the listener
	 */
	void notifyListeners(int type, Object[] args) {
		if (listeners.size <= 0) 
			return;
		
		Iterator<ObjectMap.Entry<Object, Array<Subscription>>> itr = listeners.iterator();
		while (itr.hasNext()) {
			ObjectMap.Entry<Object, Array<Subscription>> entry = itr.next();
			for ( int i= 0; i < entry.value.size; i++) {
				Subscription sd = entry.value.items[i];
				if (sd.eventType == type) {
					callback.dispatch(sd.eventType, sd.listener, args);
				}
			}
		}
	}


	/**
	 * Processes any events that were queued while
	 * this system was dispatching events.
	 */
	void processQueuedEvents() {
		if (dispatching) return;
		if (queuedEvents.size == 0) return;

		for (int i=0; i<queuedEvents.size; i++) {
			QueuedEvent event = queuedEvents.items[i];

			// Action -1 removes the whole listener; any other value is the event type to remove.
			if (queuedEvents.items[i].action == -1) {
				listeners.remove(event.key);
			} else {
				removeListener(event.key, event.action);
			}
		}
		queuedEvents.clear();
	}
}
