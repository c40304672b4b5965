/*
 * A skinned cell with a text label, a count label and two page buttons that passes its key to the
 * parent StageContext. onStyleApplied looks up the child widgets; setCellKey null-checks three of
 * them, but the setters for the count label do not. The enter and update callbacks drop the
 * board's selection, and the exit callback forwards the pointer event to the board, each only when
 * the board's tag equals this cell's key. canHandle reports the selection to the parent.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class SelectableCell extends com.ui.Widget implements com.ui.StateListener {


    private StageContext parentScreen;
    private com.ui.RichLabel contentLabel;
    private com.ui.UiButton pageLeftButton;
    private com.ui.UiButton pageRightButton;
    private com.dravorio.night.master.GameScreen stageData;
    private com.ui.UiNode label;
    private String cellKey;
    public int count;
    private com.dravorio.night.master.GameManager assets;

    public SelectableCell(StageContext parentScreen) {
        StateKey.label("");
        this.parentScreen = parentScreen;
        this.stageData = (com.dravorio.night.master.GameScreen) stage;
        assets = stageData.gameManager;
        addSkinChild(StateKey.label(""));
        // Passes the cell itself, as a StateListener, to addAction.
        addAction(this);
    }

    @Override
    protected void onStyleApplied(com.ui.ComponentData cssItem) {
        super.onStyleApplied(cssItem);
        contentLabel = (com.ui.RichLabel) findChild(new String[]{StateKey.label("")});
        pageLeftButton = (com.ui.UiButton) findChild(new String[]{StateKey.label("")});
        pageRightButton = (com.ui.UiButton) findChild(new String[]{StateKey.label("")});
        label = (com.ui.UiNode) findChild(new String[]{StateKey.label("")});
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    public void setCellKey(String key) {
        this.cellKey = key;
        if (contentLabel != null) {
            contentLabel.setText(key);
            // The text is enabled only while the game manager reports a pending reward.
            contentLabel.setEnabled(assets.hasPendingReward());
        }
        // The left button is parented to the screen's game field, and the right one to the screen
        // itself.
        if (pageLeftButton != null)
            pageLeftButton.setParent(parentScreen.game);
        if (pageRightButton != null)
            pageRightButton.setParent(parentScreen);

    }

    @Override
    public boolean hitTest(float x, float y) {
        Vector2 vector2;
        vector2 = transform.toLocal(x, y);
        x = vector2.x;
        y = vector2.y;
        // The bounds are widened by 29 px left and right and 26 px above and below: for width 100,
        // local x from -29 up to but not including 129 hits, while y is inclusive at both ends.
        return x >= -29 && x < transform.width + 29 && y >= -26 && y <= transform.height + 26;
    }

    @Override
    public void onEnter(com.ui.ActionInstance actionExecutor) {
        onUpdate(actionExecutor);
    }

    @Override
    public void onUpdate(com.ui.ActionInstance actionExecutor) {
        // equals is called on boardTag, so a null cellKey never matches, but boardTag must not be
        // null.
        if (parentScreen.board.boardTag.equals(cellKey)) {
            parentScreen.board.dropSelection(false);
        }
    }

    @Override
    public void onExit(com.ui.ActionInstance actionExecutor) {
        if (parentScreen.board.boardTag.equals(cellKey)) {
            parentScreen.board.onPointerEvent(actionExecutor);
        }
    }

    public void setProgressLabel(int value) {
        label.style.setText(StateKey.label(""), value + "");
        // Half alpha marks a progress value; setCount sets alpha back to 1.
        label.setAlpha(0.5f);
    }

    public void setCount(int count) {
        // Zero or negative counts show fixed text instead of a number, but the raw count is still
        // stored.
        if (count <= 0) {
            label.style.setText(StateKey.label(""), StateKey.label(""));
        } else {
            label.style.setText(StateKey.label(""), count + "");
        }
        this.count = count;
        label.setAlpha(1);
    }

    @Override
    public boolean canHandle(com.ui.ActionInstance actionExecutor) {
        // Notifies the parent with this cell's key every time it is queried and always accepts.
        parentScreen.onSelect(this, this.cellKey);
        return true;
    }
}
