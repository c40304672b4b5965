/*
 * Shows one cash-out record as a widget whose title is the coarse amount and the formatted time,
 * joined by a space.
 */
package unnamed;

import com.scratch.data.CashOutData;
import com.ui.Widget;

/** 提现记录的一行: 金额与时间 */
public class RecordItem extends Widget {

    public RecordItem(CashOutData.Record record) {
        addSkinChild(ResourceKeys.label(""));
        setTitle(TimeFormatUtils.formatAmountCoarse(record.cash) + " " + TimeFormatUtils.formatDateTime(record.time));
    }
}
