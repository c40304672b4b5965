package com.android.event.policy;

/** Upload channel of a tracking event; the channels are the routing decisions. */
public interface UploadChannel {
    /** Sent at once. */
    UploadChannel IMMEDIATE = Decision.ALLOW;
    /** Sent in batches. */
    UploadChannel BATCHED = Decision.DEFER;
    /** Kept until enough gather or a long interval passes. */
    UploadChannel DELAYED = Decision.DENY;
}
