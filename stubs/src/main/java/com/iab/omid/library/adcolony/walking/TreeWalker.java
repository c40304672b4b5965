// Stand-in for the IAB Open Measurement SDK's TreeWalker as shaded into AdColony (com.iab.omid.library.adcolony.walking):
// started, paused and stopped (under obfuscated names); it walks no views.
package com.iab.omid.library.adcolony.walking;

public class TreeWalker {
    private static final TreeWalker INSTANCE = new TreeWalker();
    private boolean walking;

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    /** start */
    public void ihe0h() {
        walking = true;
    }

    /** pause */
    public void UF5Sd() {
        walking = false;
    }

    /** stop */
    public void G48() {
        walking = false;
    }
}
