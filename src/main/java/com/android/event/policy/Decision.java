package com.android.event.policy;

import com.android.WDFKy.WDFKy.WDFKy;

/** Routing decision for a tracking event; each decision is one upload channel. */
public enum Decision implements WDFKy {
    ALLOW, DEFER, DENY
}
