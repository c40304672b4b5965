/*
 * Builds the debug page at full stage size from a skin key; bindButtons wires one PressButton,
 * found by key, to close.
 */
package unnamed;

import com.ui.PressButton;

/** 调试页(内容在界面包里), 关闭按钮 */
public class DebugScene extends BasePage {

    public DebugScene() {
        createView(ResourceKeys.label(""));
        setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    protected void bindButtons() {
        ((PressButton) findChild(ResourceKeys.label(""))).addPressListener((PressButton.PressListener) b -> close());
    }
}
