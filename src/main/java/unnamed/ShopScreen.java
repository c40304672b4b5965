/*
 * Builds the shop page at full stage size and wires the one press button found by name to close
 * the page.
 */
package unnamed;

import com.ui.PressButton;

/** 商店页(内容在界面包里), 关闭按钮 */
public class ShopScreen extends BasePage {

    public ShopScreen() {
        createView(ResourceKeys.label(""));
        setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    protected void bindButtons() {
        ((PressButton) findChild(ResourceKeys.label(""))).addPressListener((PressButton.PressListener) b -> close());
    }
}
