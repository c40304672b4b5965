/*
 * Contract for an object with an integer value that can be set and read, plus a maximum.
 */
package unnamed;

public interface ValueHolder {

    void setValue(int value);

    int getValue();

    int getMax();

}
