// Stand-in for the IAB Open Measurement SDK's TreeWalker as shaded into AdColony, under its obfuscated name
// com.iab.omid.library.adcolony.walking.ihe0h: started, paused and stopped; it walks no views.
package com.iab.omid.library.adcolony.walking;

public class ihe0h {
    private static final ihe0h INSTANCE = new ihe0h();
    private boolean walking;

    /** getInstance */
    public static ihe0h lUfkvd98() {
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
