package unnamed;

import com.ui.PressButton;

/** 关卡页下方的块源按钮: 拖出第 groupId 组块 */
public class StageButton2 extends PressButton {
    public int groupId;

    public StageButton2(int groupId) {
        this.groupId = groupId;
    }
}
