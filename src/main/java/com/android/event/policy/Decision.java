/*
 * Three routing decisions, each also serving as an upload channel constant.
 */
package com.android.event.policy;

/** Routing decision for a tracking event; each decision is one upload channel. */
public enum Decision implements UploadChannel {
    ALLOW, DEFER, DENY
}
