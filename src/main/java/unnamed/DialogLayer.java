/*
 * init stores the GameManager and sizes the layer to the stage at that moment.
 */
package unnamed;

import com.dravorio.night.master.GameManager;
import com.ui.Widget;

/** 提示层: 铺满舞台, 放 LevelScene 提示 */
public class DialogLayer extends Widget {
    private GameManager game;

    public void init(GameManager game) {
        this.game = game;
        setSize(stage.getWidth(), stage.getHeight());
    }
}
