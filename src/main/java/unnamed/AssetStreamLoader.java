/*
 * Gives the AssetFetcher base its two hooks for assets: openData opens the asset path through the
 * AssetManager as an InputStream and closeData closes it. getDataClass reports InputStream as the
 * data type.
 */
package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamLoader extends AssetFetcher<InputStream> {
    public AssetStreamLoader(AssetManager manager, String assetPath) {
        super(manager, assetPath);
    }

    @Override
    protected InputStream openData(AssetManager manager, String path) throws IOException {
        return manager.open(path);
    }

    @Override
    protected void closeData(InputStream data) throws IOException {
        data.close();
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
