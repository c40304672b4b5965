/*
 * Package-private unit of work whose subclasses supply run.
 */
package unnamed;

abstract class Task {
    abstract void run();

}
