/*
 * Base data fetcher for assets in the form Glide uses. loadData opens the asset through the
 * subclass's openData and passes it to the callback, or passes the IOException to onLoadFailed.
 * cleanup later hands the same opened object to closeData. Subclasses choose the data type and how
 * to open and close it.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;

/** Opens an asset by its path (openData) and closes it on cleanup (closeData). */
public abstract class AssetFetcher<T> implements DataFetcher<T> {
    private final AssetManager assetManager;
    private final String assetPath;
    /**
     * The last opened data, kept so cleanup can close it; it stays null when opening failed.
     */
    private T data;

    public AssetFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    protected abstract T openData(AssetManager assetManager, String path) throws IOException;

    protected abstract void closeData(T data) throws IOException;

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
        try {
            data = openData(assetManager, assetPath);
        } catch (IOException e) {
            Log.d("AssetFetcher", "Failed to load data from asset manager", e);
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
        if (data != null) {
            try {
                // An IOException while closing is dropped, so cleanup never throws.
                closeData(data);
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    /**
     * Opening happens synchronously inside loadData, so nothing is left in flight to cancel.
     */
    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
