/*
 * A factory builds a rewinder for one data object and names the data class it handles. rewind
 * returns that data from its start, and close ends its use.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

/** Gives the same data again from its start (e.g. a stream read once to find its type, then decoded). */
public interface Rewinder<T> {

    interface Factory<T> {
        @NonNull
        Rewinder<T> build(@NonNull T data);

        @NonNull
        Class<T> getDataClass();
    }

    @NonNull
    T rewind() throws IOException;

    void close();
}
