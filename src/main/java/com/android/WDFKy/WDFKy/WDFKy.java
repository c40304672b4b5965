package com.android.WDFKy.WDFKy;

import com.android.event.policy.Decision;

/** Upload channel of a tracking event (the names are the SDK's own); the channels are the routing decisions. */
public interface WDFKy {
    /** Sent at once. */
    WDFKy pUxXt = Decision.ALLOW;
    /** Sent in batches. */
    WDFKy WDFKy = Decision.DEFER;
    /** Kept until enough gather or a long interval passes. */
    WDFKy uRYnt = Decision.DENY;
}
