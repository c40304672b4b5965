/*
 * Single-method contract for an object that attaches its listener when asked.
 */
package unnamed;

public interface AdTask {
    void attachListener();
}
