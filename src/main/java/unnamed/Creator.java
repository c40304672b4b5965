package unnamed;

import com.android.WDFKy.WDFKy.WDFKy;

/**
 * 创建器
 *
 */
public interface Creator {
    /**
     * 创建事件
     */
    WDFKy create(AbstractEventBuilder builder);
}
