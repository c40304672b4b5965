/*
 * Fetches an asset as a ParcelFileDescriptor by opening its AssetFileDescriptor with openFd and
 * taking the underlying descriptor, which cleanup closes.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.IOException;

/** Opens an asset as a ParcelFileDescriptor. */
public class AssetFileDescriptorFetcher extends AssetFetcher<ParcelFileDescriptor> {
    public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected ParcelFileDescriptor openData(AssetManager assetManager, String path) throws IOException {
        // openFd works only for assets stored uncompressed; for others it throws an IOException,
        // which loadData reports as a load failure.
        return assetManager.openFd(path).getParcelFileDescriptor();
    }

    @Override
    protected void closeData(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }
}
