package unnamed;

import com.android.event.policy.UploadChannel;

/**
 * 创建器
 *
 */
public interface Creator {
    /**
     * 创建事件
     */
    UploadChannel create(AbstractEventBuilder builder);
}
