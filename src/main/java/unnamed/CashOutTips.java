/*
 * A widget carrying one scratch card id, with a single skin label as its only child.
 */
package unnamed;

import com.ui.Widget;

/** 刮刮卡上的"提现处理中"提示, 点卡片 scratchId 所在处显示 */
public class CashOutTips extends Widget {
    public final int scratchId;

    public CashOutTips(ScratchCardScreen screen, int scratchId) {
        this.scratchId = scratchId;
        addSkinChild(ResourceKeys.label(""));
    }
}
