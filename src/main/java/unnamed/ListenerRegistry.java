package unnamed;

import android.text.TextUtils;

import com.common.enum2.Style;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按样式保存广告信息的注册表
 */
public class ListenerRegistry {
    private static ListenerRegistry instance;

    private HashMap<Style, CopyOnWriteArrayList<AdInfo>> listenersByStyle = new HashMap<>();

    /**
     * 单例
     */
    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void removeListener(AdInfo adScheduleInfoEx) {
        CopyOnWriteArrayList<AdInfo> exs = listenersByStyle.get(adScheduleInfoEx.getStyle());
        if (exs == null || exs.size() == 0) {
            return;
        }
        exs.remove(adScheduleInfoEx);
    }

    /**
     * 将一个信息记录到注册表中
     */
    public void addListener(AdInfo ex) {
        CopyOnWriteArrayList<AdInfo> listenerList = listenersByStyle.get(ex.getStyle());
        if (listenerList == null) {
            listenerList = new CopyOnWriteArrayList<>();
            listenersByStyle.put(ex.getStyle(), listenerList);
        }

        listenerList.add(ex);
    }

    public void clearAll() {
        if (listenersByStyle == null || listenersByStyle.size() == 0) {
            return;
        }
        Set<Style> keySet = listenersByStyle.keySet();
        for (Style style : keySet) {
            removeInactive(style);
        }
    }

    /**
     * 按照样式 以及 任务偏移来,查找对应的 有效任务
     *
     * @param style    样式
     * @param adOffset 任务标识: 偏移
     */
    public AdInfo findListener(Style style, String adOffset) {
        CopyOnWriteArrayList<AdInfo> listenerList = listenersByStyle.get(style);
        if (listenerList == null || listenerList.isEmpty()) {
            return null;
        }
        for (AdInfo adScheduleInfoEx : listenerList) {
            if (adScheduleInfoEx != null && TextUtils.equals(adOffset, adScheduleInfoEx.getOffset())
                    && adScheduleInfoEx.isValid()) {

                return adScheduleInfoEx;
            }
        }

        return null;
    }

    /**
     * 移除该样式下第一个无效的 listener
     */
    public void removeInactive(Style adEntity) {
        if (adEntity == null) {
            return;
        }
        CopyOnWriteArrayList<AdInfo> listenerList = listenersByStyle.get(adEntity);
        if (listenerList == null || listenerList.size() == 0) {
            return;
        }

        for (AdInfo adScheduleInfoEx : listenerList) {
            if (adScheduleInfoEx == null || adScheduleInfoEx.isValid()) {
                continue;
            }
            listenerList.remove(adScheduleInfoEx);
            return;
        }

    }

    public HashMap<Style, CopyOnWriteArrayList<AdInfo>> getListenerMap() {
        return listenersByStyle;
    }
}
