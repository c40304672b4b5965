/*
 * Turns a java.io.File model into Glide-style load data: an ObjectKey for the file plus a fetcher
 * that opens it through a FileOpener strategy. The two concrete factories supply openers for a
 * read-only ParcelFileDescriptor and for a FileInputStream. FileLoaderFactory.build passes its
 * opener to a new FileModelLoader, which hands it to each FileDataFetcher it creates. The fetcher
 * opens the file in loadData, keeps the opened value, and closes it in cleanup, so a close happens
 * only after a successful open.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileModelLoader<Data> implements ModelLoader<File, Data> {
    private final FileOpener<Data> opener;

    public FileModelLoader(FileOpener<Data> opener) {
        this.opener = opener;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull File model, int width, int height, @NonNull Options options) {
        // The key is built from the File alone, so width, height and options change neither the
        // cache key nor how the file is opened.
        return new ModelLoader.LoadData(new ObjectKey(model), new FileModelLoader.FileDataFetcher(model, this.opener));
    }

    @Override
    public boolean handles(@NonNull File model) {
        // Every File is accepted, even one that does not exist; a missing file only shows up
        // later, when the fetcher reports onLoadFailed.
        return true;
    }

    public static class FileDescriptorFactory extends FileLoaderFactory<ParcelFileDescriptor> {
        public FileDescriptorFactory() {
            super(new FileOpener<ParcelFileDescriptor>() {
                @Override
                public ParcelFileDescriptor open(File file) throws FileNotFoundException {
                    // The descriptor is opened read-only, so data served through this factory
                    // cannot be written back through it.
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                }

                @Override
                public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
                    parcelFileDescriptor.close();
                }

                @Override
                public Class<ParcelFileDescriptor> getDataClass() {
                    return ParcelFileDescriptor.class;
                }
            });
        }
    }

    public static class FileStreamFactory extends FileLoaderFactory<InputStream> {
        public FileStreamFactory() {
            super(new FileOpener<InputStream>() {
                @Override
                public InputStream open(File file) throws FileNotFoundException {
                    return new FileInputStream(file);
                }

                @Override
                public void close(InputStream inputStream) throws IOException {
                    inputStream.close();
                }

                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }
            });
        }
    }

    public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
        private final FileOpener<Data> opener;

        public FileLoaderFactory(FileOpener<Data> opener) {
            this.opener = opener;
        }

        @Override
        @NonNull
        public final ModelLoader<File, Data> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new FileModelLoader(this.opener);
        }
    }

    /**
     * Strategy that decides what kind of data a File becomes; the fetcher turns the
     * FileNotFoundException from open into a load failure and reports getDataClass as its own data
     * class.
     */
    public interface FileOpener<Data> {
        Data open(File file) throws FileNotFoundException;

        void close(Data data) throws IOException;

        Class<Data> getDataClass();
    }

    private static final class FileDataFetcher<Data> implements DataFetcher<Data> {
        private final File file;
        private final FileOpener<Data> opener;
        /**
         * Holds the opened value between loadData and cleanup; it stays null when open throws or
         * loadData never ran.
         */
        private Data data;

        FileDataFetcher(File file, FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            try {
                this.data = this.opener.open(this.file);
            } catch (FileNotFoundException e) {
                // Logging only happens when the "FileLoader" tag is loggable at DEBUG, but the
                // failure callback below runs either way.
                if (Log.isLoggable("FileLoader", Log.DEBUG)) {
                    Log.d("FileLoader", "Failed to open file", e);
                }

                callback.onLoadFailed(e);
                // The early return ensures onDataReady is never called after onLoadFailed for the
                // same load.
                return;
            }

            callback.onDataReady(this.data);
        }

        @Override
        public void cleanup() {
            // The null check skips close when nothing was opened, and a failing close is not
            // passed on to the caller.
            if (this.data != null) {
                try {
                    this.opener.close(this.data);
                } catch (IOException e) {
                }
            }

        }

        @Override
        public void cancel() {
        }

        @Override
        @NonNull
        public Class<Data> getDataClass() {
            return this.opener.getDataClass();
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
