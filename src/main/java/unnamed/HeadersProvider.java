package unnamed;

import java.util.Map;

/**
 * HeadersProvider 是用于向请求附加自定义 HTTP 请求头的接口
 */
public interface HeadersProvider {
    /**
     * 默认的 headers provider
     */
    HeadersProvider DEFAULT = createDefault();

    /**
     * 创建默认的 headers provider，由 LazyHeaders.Builder 构建。
     */
    static HeadersProvider createDefault() {
        return new LazyHeaders.Builder().build();
    }

    /**
     * 返回一个 Map，其键值对表示自定义请求头
     */
    Map<String, String> getHeaders();
}
