/*
 * Parses a JSONObject into a type, a text and a list of object items, using keys resolved through
 * TagHelper, and calls the subclass hook onItemParsed for each item kept.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonItemList {
       int type;

    JSONObject json;

    ArrayList<JSONObject> items = new ArrayList<>();
    String text = "";

    public int getType() {
        return type;
    }

    public boolean isEmpty() {
        return isListEmpty();
    }

    public boolean hasItems() {
        return !isListEmpty();
    }

    public boolean isListEmpty() {
        return items == null || items.size() == 0;
    }

    public ArrayList<JSONObject> getItems() {
        return this.items;
    }

    public abstract void onItemParsed(int index, JSONObject item);

    /**
     * Re-parses the other list's source object, so both lists then refer to the same JSONObject.
     */
    public void copyFrom(JsonItemList items) {
        parse(items.json);
    }

    public void parse(JSONObject json) {
        JSONArray array;
        this.json = json;
        if (json != null) {
            type = json.optInt(TagHelper.resolve(""));
            json.optInt(TagHelper.resolve(""));
            text = json.optString(TagHelper.resolve(""), text);
            TextUtils.check(text);
            array = json.optJSONArray(TagHelper.resolve(""));
            // A missing or empty array keeps the items from the previous parse.
            if (array != null && array.length() > 0) {
                items.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        items.add(item);
                        // The index is the array position, so skipped non-object entries leave
                        // gaps.
                        onItemParsed(i, item);
                    }
                }
            }
        }
    }
}
