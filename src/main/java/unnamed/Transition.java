/*
 * One method: transition receives the resource and a member-less adapter type, returning a
 * boolean.
 */
package unnamed;

public interface Transition<R> {

    interface ViewAdapter {}

    boolean transition(R r, ViewAdapter adapter);
}
