/*
 * Holds the timeout, retry, connection and batch limits reported through Batch. It starts from
 * built-in defaults and overrides them from the SDK's session store when one exists. Each value is
 * read with its current default offered as the fallback.
 */
package unnamed;

public class NetworkConfig implements Batch {

    /**
     * 短超时时间
     */
    public int shortTimeout = 30000;

    /**
     * 中超时时间
     */
    public int mediumTimeout = 120000;

    /**
     * 长超时时间
     */
    public int longTimeout = 2 * 3600 * 1000;

    /**
     * 最大重试次数
     */
    public int maxRetries = 80;

    /**
     * 最大连接数
     */
    public int maxConnections = 80;

    /**
     * 批量加载大小
     */
    public int batchSize = 40;

    /**
     * With no session store the constructor returns early and every field keeps its initializer.
     */
    public NetworkConfig(SdkEnvironment sdkEnvironment) {
        SessionStore sessionStore = sdkEnvironment.getSessionStore();
        if (sessionStore == null) {
            return;
        }

        // 读取到非正数时回退为默认值
        batchSize = sessionStore.getInt(ConfigKeys.decode(""), batchSize);
        // The current field value is passed as getInt's second argument. Example: a stored 0 or -5
        // becomes 40, while a stored 25 is kept.
        if (batchSize <= 0) {
            batchSize = 40;
        }
        shortTimeout = sessionStore.getInt(ConfigKeys.decode(""), shortTimeout);
        if (shortTimeout <= 0) {
            shortTimeout = 30000;
        }
        mediumTimeout = sessionStore.getInt(ConfigKeys.decode(""), mediumTimeout);
        if (mediumTimeout <= 0) {
            mediumTimeout = 120000;
        }
        // The default is 2 * 3600 * 1000 = 7,200,000 ms, which is two hours; as an int field, any
        // stored value is capped at about 24.8 days.
        longTimeout = sessionStore.getInt(ConfigKeys.decode(""), longTimeout);
        if (longTimeout <= 0) {
            longTimeout = 2 * 3600 * 1000;
        }
        maxRetries = sessionStore.getInt(ConfigKeys.decode(""), maxRetries);
        if (maxRetries <= 0){
            maxRetries = 80;
        }
        maxConnections = sessionStore.getInt(ConfigKeys.decode(""), maxConnections);
        if (maxConnections <= 0) {
            maxConnections = 80;
        }
    }

    /**
     * The timeout getters widen the int fields to the long values that Batch declares.
     */
    @Override
    public long getShortTimeout() {
        return shortTimeout;
    }

    @Override
    public int getMaxRetries() {
        return maxRetries;
    }

    @Override
    public int getMaxConnections() {
        return maxConnections;
    }

    @Override
    public long getMediumTimeout() {
        return mediumTimeout;
    }

    @Override
    public long getLongTimeout() {
        return longTimeout;
    }

    @Override
    public int getBatchSize() {
        return batchSize;
    }

}
