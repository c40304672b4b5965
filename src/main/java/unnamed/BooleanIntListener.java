/*
 * Callback that reports a new boolean state for the item at a given index.
 */
package unnamed;

/**
 * 状态变化监听接口
 */
public interface BooleanIntListener {
    void onStateChanged(int index, boolean state);
}
