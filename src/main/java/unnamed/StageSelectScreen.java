/*
 * Panel inside a stage context that collects a selection and exports it as text. onStyleApplied
 * finds the child buttons, fills the level list and installs listeners, and bind must supply the
 * context, host screen and manager before any of those listeners fire. A timeline callback sets
 * mode, which decides what reset clears and what confirm exports. Mode 1 exports the ids of
 * selected items, mode 2 purchased items grouped by index, and mode 3 selected typed tiles grouped
 * by type. Confirm passes the text to ExportText and asks the host to show a dialog.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.GameManager;
import com.ui.AttachmentLoader;
import com.ui.DebugLog;
import com.ui.PressButton;
import com.ui.ScrollList;
import com.ui.ComponentData;
import com.ui.Widget;

public class StageSelectScreen extends Widget {
    private StageContext game;
    private GameplayScreen sceneHost;
    private GameManager master;
    private String tag= ResourceKeys.label("");

    /**
     * Value from 0 to 3, set by setMode from the timeline callback and read by the reset and
     * confirm listeners.
     */
    private int mode;


    private PressButton resetButton;
    private PressButton toggleButton;
    private PressButton confirmButton;
    private ScrollList levelList;
    private ObjectMap<String, TileMap.Tile> entryMap;
    private Array<TipsPanel.ShopItem> entries;

    private void initListeners() {
        PressButton backButton = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        // Back hides this panel by disabling it and clears the player's bonus-pending flag.
        backButton.addPressListener((PressButton.PressListener) button -> {
            this.setEnabled(false);
            master.player.setBonusPending(false);
        });
        toggleButton.addPressListener((PressButton.PressListener) button -> {
            // Switches between the two heights the modes use: a height of 700 or more, such as
            // 770, becomes 200, and anything lower becomes 770.
            if (getHeight()>=700)
                setHeight(200);
            else
                setHeight(770);
        });
        resetButton.addPressListener((PressButton.PressListener) button -> {
            switch (mode)
            {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    // Only mode 3 clears anything: every tile gets cell type 0, marker type 0, no
                    // selection and no target, which also removes it from the mode 3 export.
                    for (ObjectMap.Entry<String, TileMap.Tile> entry:game.tileMap.tiles)
                    {
                        entry.value.cell.type=0;
                        entry.value.marker.setType(0);
                        entry.value.selected=false;
                        entry.value.target=null;
                    }
                    break;
            }

        });

        confirmButton.addPressListener((PressButton.PressListener) button -> {
            // Items and tiles are read again on every press, so the export reflects the current
            // panel state.
            entries = game.itemPanel.getItems();
            entryMap=game.tileMap.tiles;
            String str="";
            switch (mode)
            {
                case 1:
                    // Map ids of selected items are joined, with a looked-up separator before
                    // every id but the first.
                    for (TipsPanel.ShopItem item:entries)
                    {
                        if (item.selected)
                        {
                            if (str!=null&&str.length()>0)
                            {
                                str+=ResourceKeys.label("");
                            }

                            str+=item.map.getId();
                        }
                    }
                    break;
                case 2:
                    IntMap<Array<TipsPanel.ShopItem>> itemIntMap=new IntMap<>();
                // Purchased items are grouped by their index, and the groups are then written one
                // after another with a separator before each group except the first.
                for (TipsPanel.ShopItem item:entries)
                {
                    if (item.purchased) {
                        Array<TipsPanel.ShopItem> array=itemIntMap.get(item.index);
                        if (array==null)
                        {
                            array=new Array<>();
                            itemIntMap.put(item.index,array);
                        }
                        array.add(item);
                    }
                }

                for (IntMap.Entry<Array<TipsPanel.ShopItem>> entry:itemIntMap)
                {
                    if (str!=null&&str.length()>0)
                    {
                        str+=ResourceKeys.label("");
                    }
                    for (TipsPanel.ShopItem ppItem:entry.value)
                    {
                        // Each piece is the item's index, a looked-up label and its map id;
                        // another separator goes before it unless the text already ends with the
                        // marker checked here.
                        String sssr=ppItem.index+ResourceKeys.label("")+ppItem.map.getId();
                        if (str!=null&&str.length()>0)
                        {
                            if (str.endsWith(ResourceKeys.label(""))==false)
                            {
                                str+=ResourceKeys.label("")+sssr;
                            }
                            else
                                str+=sssr;
                        }
                        else

                        str=sssr;

                    }

                }


                    break;
                case 3:
                    IntMap<Array<TileMap.Tile>> entrysIntMap=new IntMap<>();

                    for (ObjectMap.Entry<String, TileMap.Tile> entry:entryMap){
                        int type=entry.value.cell.type;
                        // Only tiles that have a positive cell type and are also selected are
                        // grouped, keyed by that type.
                        if (type>0&&entry.value.selected)
                        {
                            Array<TileMap.Tile> array=entrysIntMap.get(type);
                            if (array==null)
                            {
                                array=new Array<>();
                                entrysIntMap.put(type,array);
                            }
                            array.add(entry.value);
                        }

                    }

                    str="";
                    for (IntMap.Entry<Array<TileMap.Tile>> entry:entrysIntMap)
                    {
                        if (str!=null&&str.length()>0)
                        {
                            str+=ResourceKeys.label("");
                        }
                        for (TileMap.Tile ppItem:entry.value)
                        {
                            String sssr="";
                            // A tile without a target makes getKey throw; the error is printed and
                            // an empty piece is still appended in its place.
                            try {
                                sssr=ppItem.cell.type+ResourceKeys.label("")+ppItem.target.getKey()+ResourceKeys.label("")+ppItem.cell.getCode();
                            }

                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            if (str!=null&&str.length()>0)
                            {
                                if (str.endsWith(ResourceKeys.label(""))==false)
                                {
                                    str+=ResourceKeys.label("")+sssr;
                                }
                                else
                                    str+=sssr;
                            }
                            else

                                str=sssr;

                        }

                    }
                    break;


            }
            // Modes other than 1 to 3 export an empty string.
            ExportText.set(str);
            sceneHost.showDialog(ResourceKeys.label(""));
        });

    }

    private void registerCallbacks() {
        this.style.addTimelineListener(new AttachmentLoader.TimelineListener() {
            @Override
            public void onTimeline(Widget widget, String attachmentId, int ver, String key, int iver, boolean flip) {
                DebugLog.log("", widget, attachmentId, ver, key, iver, flip);
                if (key.equals(ResourceKeys.label("")))
                {
                    setMode(1);
                    setHeight(770);
                }
                else if (key.equals(ResourceKeys.label("")))
                {
                    setMode(2);
                    setHeight(770);
                }
                else if (key.equals(ResourceKeys.label("")))
                {
                    setMode(3);
                    setHeight(200);
                }
            }
        });
    }

    private void buildLevelButtons() {
        ScrollList list = (ScrollList) findChild(new String[]{ResourceKeys.label("")});
        levelList=list;
        list.clearItems();

        // Creates twelve buttons numbered 1 to 12; idx is copied on each pass because the lambda
        // can only capture an effectively final variable.
        for (int i=0; i<12; i++) {
            int idx = i+1;
            PressButton btn = (PressButton) stage.factory.create(ResourceKeys.label(""));
            // 设置编号文本
            btn.findChild(new String[]{ResourceKeys.label("")}).style.setText(ResourceKeys.label(""), "" + idx);
            btn.setTitle(ResourceKeys.label("") + idx);
            // 不关闭弹窗，仅选中
            btn.addPressListener((com.ui.PressButton.PressListener) e -> {
                // Resets the text on every list item before setting it on the pressed button, so
                // exactly one button carries that text, and then tells the panel which level was
                // chosen.
                for (Widget widget:levelList.getItems())
                {
                    widget.style.setText(ResourceKeys.label(""),ResourceKeys.label(""));
                }
                DebugLog.log(ResourceKeys.label("")+idx);
                btn.style.setText(ResourceKeys.label(""),ResourceKeys.label(""));
                game.itemPanel.selectLevel(idx);
            });
            list.addItem(btn);

        }
    }

    /**
     * Passes the mode on to the item panel; entering mode 1 also resets the panel, while modes 2
     * and 3 keep its state.
     */
    public void setMode(int _mode)
    {
        mode=_mode;
        game.itemPanel.setMode(mode);

        if (mode==1)
        {
            game.itemPanel.reset();
        }

    }


    @Override
    protected void onAttached() {
        super.onAttached();
        DebugLog.log(tag, ResourceKeys.label(""));
    }

    /**
     * Must be called before any listener or the timeline callback runs, because they read these
     * fields.
     */
    public void bind(StageContext ctx, GameplayScreen sceneMgr, GameManager uiCtrl) {
        this.game = ctx;
        this.sceneHost = sceneMgr;
        this.master=uiCtrl;
        TipsPanel panel = master.tips;
    }
    @Override
    protected void onStyleApplied(ComponentData sty) {
        super.onStyleApplied(sty);

        // The buttons must be found before initListeners runs, because it adds listeners to them
        // directly.
        resetButton= (PressButton) findChild(new String[]{ResourceKeys.label("")});
        PressButton clearButton = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        toggleButton= (PressButton) findChild(new String[]{ResourceKeys.label("")});
        confirmButton= (PressButton) findChild(new String[]{ResourceKeys.label("")});
        buildLevelButtons();

        registerCallbacks();
        initListeners();
    }


}
