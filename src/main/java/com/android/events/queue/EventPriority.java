/*
 * Two queue levels, declared so PRIMARY has ordinal 0 and SECONDARY 1.
 */
package com.android.events.queue;

/** Queues of the batched upload channel: events first, then the secondary queue fills a batch. */
public enum EventPriority {
    PRIMARY, SECONDARY
}
