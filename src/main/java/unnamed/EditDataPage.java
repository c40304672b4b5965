/*
 * Edits data held in the scene's edit table: loadData takes the EditData out of that config value,
 * and onPause merges the game's tip maps into the data's bottom map before resetting the holder.
 */
package unnamed;

import com.jsonmeta.EditData;
import com.jsonmeta.Hexagon;
import com.dravorio.night.master.ConfigValue;

public class EditDataPage  extends BaseController {
    private EditData editData;
    private ConfigValue stateHolder;

    @Override
    public void update() {
        super.update();
    }
    public EditDataPage() {
        ResourceKeys.label("");
    }
    @Override
    protected void loadData() {
        stateHolder = scene.editTable;
        editData = (EditData) stateHolder.getValue();
    }
    @Override
    public void onPause() {
        super.onPause();
        // A tip map is added only when its key is missing, so entries already in bottomMap are
        // kept.
        for(Hexagon.Map map: game.tips.getMap()) {
            String key = map.getKey();
            Hexagon.Map bottomSizeMap = (Hexagon.Map) editData.bottomMap.get(key);
            if(bottomSizeMap == null){
                editData.bottomMap.put(key, map);
            }
        }
        stateHolder.reset(true);
    }

}
