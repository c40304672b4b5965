/*
 * Lays out hexagon blocks as two matching sets of cells, one on a left layer and one on a right
 * layer. The constructor only stores the group type and block list. The grid is built in
 * onAttached, after both layers have been found, because buildGrid adds cells to them. Building
 * also fills an occupancy array, a grid of group maps and a lookup of those maps keyed by the cell
 * offsets, then sizes the widget to fit the placed cells.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.jsonmeta.Hexagon;
import com.ui.Widget;

public class HexGrid extends Widget {
    public int groupType;
    /**
     * Holds only the right-layer cells, each linked to its source block.
     */
    public Array<HudPanel> cells = new Array<>();
    public Array<Hexagon.Block> blocks;
    public Widget rightLayer;


    float zoom = 0.85f;
    private int width, height;
    private int minX, minY;
    int[][] occupied = null;

    Hexagon.GroupMap[][] groupGrid = null;
    private Widget leftLayer;

    ObjectMap<String, Hexagon.GroupMap> groupMapByKey = new ObjectMap<>();


    HexGrid(int groupType, Array<Hexagon.Block> be) {
        // The returned value is not used.
        ResourceKeys.label("");
        this.groupType = groupType;


        this.blocks = be;
        addSkinChild(ResourceKeys.label(""));
    }

    private void buildGrid() {
        // Seeds the bounds from the first block, so the block list must not be empty.
        Hexagon.Block blockMin = blocks.get(0);
        minX = blockMin.xi;
        minY = blockMin.yi;
        width = blockMin.xi;
        height = blockMin.yi;
        int temp = width % 2;
        for (Hexagon.Block b : blocks) {

            if (b.xi <= minX) minX = b.xi;
            if (b.yi <= minY) minY = b.yi;
            if (b.xi >= width) width = b.xi;
            if (b.yi >= height) height = b.yi;
        }
        // Turns the maximum coordinates into counts, so x values from 3 to 7 give a width of 7 - 3
        // + 1 = 5.
        width = width - minX + 1;
        height = height - minY + 1;

        com.ui.DebugLog.log(ResourceKeys.label(""), width, height);
        occupied = new int[width][height];
        groupGrid = new Hexagon.GroupMap[width][height];
        float max1 = 0;
        float max2 = 0;

        for (Hexagon.Block b : blocks) {

            // Parity comes from the block's own x, not its offset from minX, and is passed to the
            // positioner.
            boolean xIs0 = (b.xi % 2 == 0);

            int fitX = b.xi - minX;
            int fitY = b.yi - minY;
            com.ui.DebugLog.log(ResourceKeys.label(""),fitX, fitY);
            try {
                occupied[fitX][fitY] = 1;
                Hexagon.GroupMap g = new Hexagon.GroupMap();
                g.type = groupType;
                g.xi = fitX;
                g.yi = fitY;
                g.isXiEven = xIs0;
                g.preMap = b;
                groupGrid[fitX][fitY] = g;
                groupMapByKey.put(fitX + ResourceKeys.label("") + fitY, g);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Vector2 vector2 = CellPositioner.cellToPosition(fitX, fitY, xIs0);

            // The left-layer copy is reset, while the right-layer copy is not but gets the block
            // and joins cells.
            HudPanel cButton = createCell(b.blockType);
            cButton.resetView();
            leftLayer.addChild(cButton);
            cButton.moveTo(vector2);


            HudPanel cButton2 = createCell(b.blockType);
            rightLayer.addChild(cButton2);
            cButton2.moveTo(vector2);

            if (max1 == 0 || vector2.x >= max1)
                max1 = vector2.x;
            if (max2 == 0 || vector2.y >= max2)
                max2 = vector2.y;


            cButton2.block = b;
            cells.add(cButton2);
        }

        // Size is the furthest cell origin plus one cell, so the last row and column fit fully.
        setSize(max1 + CellPositioner.CELL_WIDTH, max2 + CellPositioner.CELL_HEIGHT);
        com.ui.DebugLog.log(ResourceKeys.label(""), width, height);
        setPivot(0.5f, 0.5f, true);
    }

    public HudPanel createCell(int type) {

        HudPanel cButton = new HudPanel(this);
        cButton.setType(type, true);
        return cButton;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        leftLayer = findChild(ResourceKeys.label(""));
        rightLayer = findChild(ResourceKeys.label(""));
        setScale(zoom);
        buildGrid();
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onSelect(Vector2 p) {

    }
}
