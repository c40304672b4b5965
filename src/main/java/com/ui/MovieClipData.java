/*
 * Parses one movie clip record from a BinaryReader into plain arrays. The record has three
 * sections: the name, the symbol list and the layer list. Each is reached by seekOffsetTable with
 * the clip's start position and the section number. Symbols are indexed both by numeric id and by
 * name. Each layer keeps the child and shape ids it references, and its remaining fields are read
 * and discarded.
 */
package com.ui;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.ObjectIntMap;

class MovieClipData {
    static class Layer {
        int[] childIds;
        int[] shapeIds;
    }

    String movieName;
    int[] symbolIds;
    String[] symbolNames;
    IntIntMap idToIndex;
    ObjectIntMap<String> nameToIndex;
    /**
     * -1 when the clip has no symbols, 0 once the symbol arrays are built.
     */
    int nameState;
    Layer[] layers;

    void read(BinaryReader reader) {
        int movieStart = reader.getPosition();
        // The start position is captured first because every section seek is given it; the boolean
        // after the name is read only to advance.
        reader.seekOffsetTable(movieStart, 0);

        movieName = reader.readStringRef();
        reader.readBoolean();

        reader.seekOffsetTable(movieStart, 1);
        short symbolCount = reader.readShort();
        nameState = -1;
        if (symbolCount > 0) {
            nameState = 0;
            symbolIds = new int[symbolCount];
            symbolNames = new String[symbolCount];
            idToIndex = new IntIntMap(symbolCount);
            nameToIndex = new ObjectIntMap<>(symbolCount);

            for (int i = 0; i < symbolCount; i++) {
                String symbolText = reader.readStringRef();
                if (symbolText != null && !symbolText.isEmpty()) {
                    // Ids are stored as text. Null or empty text leaves the id at 0 and adds no
                    // idToIndex entry, while non-numeric text throws NumberFormatException.
                    symbolIds[i] = Integer.parseInt(symbolText);
                    idToIndex.put(symbolIds[i], i);
                }

                symbolNames[i] = reader.readStringRef();
                // A repeated name overwrites the earlier index, so nameToIndex finds the last
                // symbol with that name.
                nameToIndex.put(symbolNames[i], i);
            }
        }

        reader.seekOffsetTable(movieStart, 2);
        short layerCount = reader.readShort();
        if (layerCount > 0) {
            layers = new Layer[layerCount];

            for (int i = 0; i < layerCount; i++) {
                // the layer size is counted from the position after the size field
                short totalSize = reader.readShort();
                int layerStart = reader.getPosition();
                // Example: if the size field ends at position 100 and totalSize is 40, the next
                // layer begins at 140.
                int nextPos = layerStart + totalSize;

                byte type = reader.readByte();
                Layer layer = new Layer();
                layers[i] = layer;

                short movieCount = reader.readShort();
                if (movieCount > 0) {
                    layer.childIds = new int[movieCount];
                    for (int j = 0; j < movieCount; j++) {
                        String movieText = reader.readStringRef();
                        if (movieText != null && !movieText.isEmpty()) {
                            layer.childIds[j] = Integer.parseInt(movieText);
                        }
                    }
                }

                short shapeCount = reader.readShort();
                if (shapeCount > 0) {
                    layer.shapeIds = new int[shapeCount];
                    for (int j = 0; j < shapeCount; j++) {
                        String shapeText = reader.readStringRef();
                        if (shapeText != null && !shapeText.isEmpty()) {
                            layer.shapeIds[j] = Integer.parseInt(shapeText);
                        }
                    }
                }

                // Type 0 and the other types carry different trailing fields, and none are kept;
                // the third string of a non-zero type is still parsed, so non-numeric text throws.
                if (type == 0) {
                    reader.readStringRef();
                    reader.readInt();
                    reader.readFloat();
                    reader.readBoolean();
                } else {
                    reader.readStringRef();
                    reader.readStringRef();
                    String interactiveIdText = reader.readStringRef();
                    if (interactiveIdText != null && !interactiveIdText.isEmpty()) {
                        Integer.parseInt(interactiveIdText);
                    }
                }

                // Jumping to nextPos skips any bytes not read above, which keeps the following
                // layers aligned.
                reader.setPosition(nextPos);
            }
        }
    }
}
