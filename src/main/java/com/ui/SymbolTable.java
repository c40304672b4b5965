/*
 * Wraps an array of movie clip data in SymbolObject instances bound to one target widget, one per
 * entry and at the same index. Callers reach an object by name or index to set its text or show a
 * frame. clear detaches every object and drops the array.
 */
package com.ui;

public class SymbolTable {
    Widget target;
    SymbolObject[] objects;

    SymbolTable(Widget target, MovieClipData[] datas) {
        this.target = target;
        objects = new SymbolObject[datas.length];

        for (int i = 0; i < objects.length; i++) {
            objects[i] = new SymbolObject(this, datas[i], i);
        }
    }

    SymbolObject getObject(String symbolName) {
        return findByName(symbolName);
    }

    void clear() {
        target = null;
        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                // Each object's back-reference is cut before the array is dropped; because objects
                // becomes null, lookups cannot be used after clear.
                objects[i].table = null;
            }
            objects = null;
        }
    }

    public SymbolObject findByName(String name) {
        for (int i = 0; i < objects.length; i++) {
            // Linear scan that returns the first match; a name no object has yields null, which
            // setText ignores.
            if (objects[i].name.equals(name)) {
                return objects[i];
            }
        }
        return null;
    }

    SymbolObject getByIndex(int index) {
        if (index < objects.length && objects[index] != null) {
            return objects[index];
        }
        return null;
    }

    public void setText(String name, String value) {
        SymbolObject obj = getObject(name);
        if (obj != null) {
            obj.setText(value);
        }
    }

    public void showFrame(int idx, int showFlag) {
        SymbolObject obj = getByIndex(idx);
        if (obj != null) {
            // The object turns showFlag into a frame, which is then shown with the flag true.
            obj.showFrame(obj.getFrame(showFlag), true);
        }
    }
}
