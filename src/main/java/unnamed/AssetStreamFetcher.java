package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends AssetFetcher<InputStream> {
    public AssetStreamFetcher(AssetManager manager, String str) {
        super(manager, str);
    }

    @Override // unnamed.AssetFetcher
    protected InputStream openData(AssetManager manager, String str) throws IOException {
        return manager.open(str);
    }

    @Override // unnamed.AssetFetcher
    protected void closeData(InputStream data) throws IOException {
        data.close();
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
