/*
 * Delivers one position's waterfall config (AdBatch) to a single AdListener. It prefers the
 * process cache and falls back to a network fetch through AdFetcher. load decides from the refresh
 * interval, the cache and connectivity whether to answer at once, fetch, or both, and onResult
 * receives the fetch. The listener is cleared after its first notification, so each load reports
 * at most once, even when a cached answer is followed by a background refetch. setListener must be
 * called before load, or nothing is reported.
 */
package unnamed;

import android.content.Context;

import com.support.ads.AdTextLookup;

public class AdConfigLoader implements AdFetcher.Callback {
    private AdListener listener;
    private AdRequestBuilder request;

    private AdBatchCache getCache() {
        return AdBatchCache.getInstance();
    }

    public AdConfigLoader setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    private void startLoad() {
        AdFetcher loader = new AdFetcher(request.getContext());
        loader.setRetryCount(request.getRetryCount());
        loader.setCallback(this);
        loader.start();
    }

    /**
     * Reads the cache using the request's retry count as the key.
     */
    private AdBatch pollAd(int retryCount) {
        return getCache().getBatch(retryCount);
    }

    public void load(AdRequestBuilder request) {
        this.request = request;
        Context context = request.getContext();
        int refreshInterval = request.getRefreshInterval();//刷新间隔
        int retryCount = request.getRetryCount();
        AdBatch batchEntity = null;
        // The cache read and the cancel check happen only when a refresh interval is set. With
        // zero or less, batchEntity stays null and the code goes to the network branch.
        if (request.getRefreshInterval() > 0) {
            //有刷新间隔
            batchEntity = pollAd(retryCount);
            AdRequestCallback callback = request.getCallback();
            if (callback != null) {
                // A cancel reported by the caller's callback stops the load before any cache
                // result is delivered.
                if (callback.shouldCancel()) {
                    notifyError(AdLoadError.CANCELLED);
                    return;
                }
            }
        }
        // A cached batch that has not expired ends the load with CACHE_NOT_EXPIRED instead of
        // being delivered.
        if (batchEntity != null && !batchEntity.isExpired()) {
            notifyError(AdLoadError.CACHE_NOT_EXPIRED);
            return;
        }
        if (batchEntity != null) {
            LogUtils.logWarn(AdTextLookup.lookup("") + batchEntity.toString());
            // Delivered first. A refetch started below then finds the listener already null, so
            // its result only updates the cache.
            notifySuccess(batchEntity);
            // The refetch runs only when the batch is not fresh for the interval and the device is
            // online.
            if (!batchEntity.isFresh(refreshInterval) && NetworkUtils.isConnected(context)) {
                startLoad();
            }
        } else {
            //没有广告,要加载广告
            if (!NetworkUtils.isConnected(context)) {//没有网络
                notifyError(AdLoadError.NO_NETWORK);
                LogUtils.logInfo(AdTextLookup.lookup(""), AdTextLookup.lookup("") + retryCount + AdTextLookup.lookup(""));
                return;
            }
            startLoad();
        }
    }

    @Override
    public void onResult(AdBatch response, String msg) {
        // AdFetcher passes null when the request or parsing throws, or when parsing yields no
        // batch.
        if (response == null) {
            notifyError(AdLoadError.NO_RESPONSE);
            LogUtils.logInfo(AdTextLookup.lookup("") + AdLoadError.NO_RESPONSE);
            return;
        }
        // An empty batch is reported as an error and is not saved to the cache.
        if (response.isEmpty()) {
            notifyError(AdLoadError.EMPTY_RESPONSE);

            LogUtils.logInfo(AdTextLookup.lookup("") + AdLoadError.NO_RESPONSE);
            return;
        }
        getCache().saveBatch(response);
        notifySuccess(response);
    }

    /**
     * Reports at most once: the listener is dropped after use, so later calls do nothing.
     */
    private void notifyError(AdLoadError code) {
        if (listener == null) {
            return;
        }
        listener.onFailed(code);
        listener = null;
    }

    private void notifySuccess(AdBatch batchEntity) {
        if (listener == null) {
            return;
        }
        listener.onLoaded(batchEntity);
        listener = null;
    }
}
