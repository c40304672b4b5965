/*
 * Confirmation page shown after a withdrawal. setParams stores the tab, onInit applies the "cash"
 * style for tab 1 and "coupons" otherwise, and the OK button or the back key closes the page.
 */
package unnamed;

import com.ui.PressButton;

public class CashOutSuccessScreen extends BasePage {

    private int selectedTab;

    public CashOutSuccessScreen() {
        stage.loadPackage("res/pn_module_cashOut.fui");
        createView("module_cashOut/提现成功页面");
    }

    @Override
    public void setParams(Object[] args) {
        super.setParams(args);
        // args must hold at least one element that unboxes to int, or this line throws.
        selectedTab = (int) args[0];
    }

    @Override
    protected void initListeners() {
        PressButton closeButton = (PressButton) findChild("m_btnOk");
        closeButton.addPressListener((com.ui.PressButton.PressListener) button -> {
            close();
        });
    }

    @Override
    public boolean onBackPressed() {
        close();
        // Returning true marks the back press as handled after closing.
        return true;
    }

    @Override
    protected void onInit() {
        style.setText("tab", selectedTab == 1 ? "cash" : "coupons");
    }

    @Override
    public void update(float delta) {
        super.update(delta);
    }
}
