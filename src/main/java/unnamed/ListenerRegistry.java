/*
 * Keeps ad info records grouped by style in one shared instance. Callers add records, look up a
 * valid one by style and offset, and prune invalid ones. Each style maps to a copy-on-write list,
 * which is created when its first record arrives.
 */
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

    /**
     * The map itself is a plain HashMap, so only the per-style lists tolerate changes while they
     * are being iterated.
     */
    private HashMap<Style, CopyOnWriteArrayList<AdInfo>> adInfosByStyle = new HashMap<>();

    /**
     * 单例
     */
    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void removeAdInfo(AdInfo adInfo) {
        CopyOnWriteArrayList<AdInfo> adInfos = adInfosByStyle.get(adInfo.getStyle());
        if (adInfos == null || adInfos.size() == 0) {
            return;
        }
        adInfos.remove(adInfo);
    }

    /**
     * 将一个信息记录到注册表中
     */
    public void addAdInfo(AdInfo adInfo) {
        CopyOnWriteArrayList<AdInfo> adInfos = adInfosByStyle.get(adInfo.getStyle());
        if (adInfos == null) {
            adInfos = new CopyOnWriteArrayList<>();
            adInfosByStyle.put(adInfo.getStyle(), adInfos);
        }

        adInfos.add(adInfo);
    }

    public void removeInactiveOfEachStyle() {
        if (adInfosByStyle == null || adInfosByStyle.size() == 0) {
            return;
        }
        Set<Style> keySet = adInfosByStyle.keySet();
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
    public AdInfo findValidAdInfo(Style style, String adOffset) {
        CopyOnWriteArrayList<AdInfo> adInfos = adInfosByStyle.get(style);
        if (adInfos == null || adInfos.isEmpty()) {
            return null;
        }
        for (AdInfo adInfo : adInfos) {
            // TextUtils.equals treats two null offsets as equal, so a null offset matches records
            // whose offset is also null. The first valid match in insertion order wins.
            if (adInfo != null && TextUtils.equals(adOffset, adInfo.getOffset())
                    && adInfo.isValid()) {

                return adInfo;
            }
        }

        return null;
    }

    /**
     * 移除该样式下第一个无效的 AdInfo
     */
    public void removeInactive(Style style) {
        if (style == null) {
            return;
        }
        CopyOnWriteArrayList<AdInfo> adInfos = adInfosByStyle.get(style);
        if (adInfos == null || adInfos.size() == 0) {
            return;
        }

        // Removing inside this loop is allowed because the copy-on-write iterator walks a
        // snapshot. The return means each call drops at most one invalid entry, so two expired
        // records need two calls.
        for (AdInfo adInfo : adInfos) {
            if (adInfo == null || adInfo.isValid()) {
                continue;
            }
            adInfos.remove(adInfo);
            return;
        }

    }

    public HashMap<Style, CopyOnWriteArrayList<AdInfo>> getAdInfosByStyle() {
        return adInfosByStyle;
    }
}
