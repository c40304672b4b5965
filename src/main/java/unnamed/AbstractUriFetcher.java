/*
 * A base for fetchers that load local Uri content. loadData opens the Uri through a subclass and
 * keeps the result for cleanup. It then hands the result to the callback or reports the failure.
 * cleanup closes what was opened through the subclass. Subclasses supply only the open and close
 * steps for their data type.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Opens a local (content, file, android.resource) Uri through the ContentResolver and closes it on cleanup. */
public abstract class AbstractUriFetcher<T> implements DataFetcher<T> {
    private final ContentResolver contentResolver;
    private final Uri uri;
    /**
     * This keeps the opened data so cleanup can close it after the callback has used it.
     */
    private T data;

    public AbstractUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    protected abstract T openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    protected abstract void closeData(T data) throws IOException;

    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
        try {
            data = openData(uri, contentResolver);
        } catch (FileNotFoundException e) {
            Log.d("LocalUriFetcher", "Failed to open Uri", e);
            callback.onLoadFailed(e);
            // The early return makes sure onDataReady is never called after a failure.
            return;
        }
        callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
        if (data != null) {
            try {
                // A failing close is swallowed, because cleanup has no way to report it.
                closeData(data);
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
