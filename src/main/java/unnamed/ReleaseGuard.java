/*
 * Tracks whether something has been released, and checkReleased throws IllegalStateException once
 * it has. The private constructor leaves Impl, made through create, as the only subclass. The
 * volatile flag makes a release on one thread visible to checks on others.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {

    @NonNull
    public static ReleaseGuard create() {
        return new Impl();
    }
    private ReleaseGuard() { }

    public abstract void checkReleased();

    abstract void setReleased(boolean value);

    private static class Impl extends ReleaseGuard {

        private volatile boolean mReleased;

        Impl() { }

        @Override
        public void checkReleased() {
            if (mReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean value) {
            mReleased = value;
        }

    }

}
