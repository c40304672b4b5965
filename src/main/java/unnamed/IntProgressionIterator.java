/*
 * Iterates an arithmetic int progression from start by step, stopping at the last value that does
 * not pass end.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
       private final int step;
    private final int end;

    private int nextValue;

    private boolean hasNextFlag;

    public IntProgressionIterator(int start, int end, int step) {
        this.step = step;
        // Moves end to the last value actually reached: start 1, end 9, step 3 gives 9 - 8 % 3 =
        // 7, so 1, 4, 7 are returned. The long arithmetic avoids int overflow, and a step of 0
        // throws ArithmeticException.
        this.end = (int) (end - ((long) end - start) % step);

        // hasNext if step > 0 and start <= end
        //            if step < 0 and start >= end
        this.hasNextFlag = step > 0 ? start <= end : start >= end;

        this.nextValue = this.hasNextFlag ? start : this.end;
    }

    @Override
    public boolean hasNext() {
        return hasNextFlag;
    }

    @Override
    public int nextInt() {
        int answer = nextValue;
        // Reaching the last value clears the flag without stepping, so no value past it is
        // computed and any further call throws.
        if (answer == end) {
            if (!hasNextFlag) throw new NoSuchElementException();
            hasNextFlag = false;
        }
        else {
            nextValue += step;
        }
        return answer;
    }
}
