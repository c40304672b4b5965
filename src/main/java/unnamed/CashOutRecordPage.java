/*
 * Full-screen page that lists cash-out records. The constructor loads the view and takes the
 * manager from the game's reward controller. initViews fills the scroll list with one row per
 * record, and initListeners makes the back button close the page.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.scratch.data.CashOutData;
import com.ui.PressButton;
import com.ui.ScrollList;

public class CashOutRecordPage extends BasePage {
    private ScrollList recordList;

    private CashOutManager cashOutManager;

    public CashOutRecordPage() {
        ResourceKeys.label("res/pn_module_cashOut.fui");
        createView("module_cashOut/提现记录页面");

        setSize(stage.getWidth(), stage.getHeight());

        cashOutManager = game.rewardController.cashOutManager;
    }

    @Override
    public boolean onBackPressed() {
        // Back press closes the page and returns true so the press counts as handled.
        close();
        return true;
    }

    @Override
    protected void initViews() {
        recordList = (ScrollList) findChild(new String[]{"m_recordList"});
        Array<CashOutData.Record> list = cashOutManager.getRecords();
        for (int i = 0; i < list.size; i++) {
            CashOutData.Record item = list.get(i);
            RecordItem row = new RecordItem(item);
            recordList.addItem(row);
        }
        // The "tab" style becomes "center" when at least one record exists and stays "default" for
        // an empty list; three records, for example, give "center".
        style.setText("tab", list.size > 0
                ? "center"
                : "default");
    }

    @Override
    public void onResize(float offsetX) {
        super.onResize(offsetX);
    }

    @Override
    protected void initListeners() {
        PressButton backButton = (PressButton) findChild(new String[]{"m_backBtn"});
        backButton.addPressListener((PressButton.PressListener) displayable -> close());
    }
}
