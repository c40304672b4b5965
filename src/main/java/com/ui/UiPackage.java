/*
 * Loads a binary UI package and registers every item it holds with an AssetRegistry. read checks
 * the magic number, reads the header and string table, then walks the offset table's item section
 * into AssetEntry objects. It then binds atlas sprites to texture regions. A final pass decodes
 * each item's raw data block by type and registers it. load caches packages by path in the
 * registry, so each file is read at most once.
 */
package com.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.UTFDataFormatException;

/**
 * A UI package (.fui): a header (magic, version, id, name) followed by an offset table with the
 * items (1), the atlas sprites (2) and the string table (4). An item is its length, type, id,
 * name, path, file, width and height, then for components the object type and the data block
 * (ComponentData), for movie clips and fonts the data block. A sprite is its length, item id, atlas id,
 * box and rotated flag. Items are registered under "name/path/item" keys and under package id plus
 * item id.
 */
public class UiPackage {
    /**
     * Every package must start with this int, or read throws FuiException.
     */
    static final int MAGIC = 0x46475549;

    public String id, name;
    public final Array<AssetEntry> items = new Array<>();
    /**
     * This folder prefix resolves atlas and sound files relative to the package file.
     */
    String dir = "";

    /**
     * Loads the package file once; later calls return the loaded package. A file that is not there
     * gives an empty package (the editor-made packages are not part of the source).
     */
    public static UiPackage load(String path, AssetRegistry registry) {
        UiPackage pkg = registry.packages.get(path);
        if (pkg == null) {
            FileHandle fh = Gdx.files.internal(path);
            pkg = new UiPackage();
            String parent = fh.parent().path();
            // For example "ui/Main.fui" gives "ui/", and a file at the root gives "".
            pkg.dir = parent.isEmpty() ? "" : parent + "/";
            if (fh.exists() && !fh.isDirectory()) {
                pkg.read(fh.readBytes(), registry);
            } else {
                DebugLog.log("UiPackage", "no package:" + path);
            }
            // A missing file is still cached as an empty package, so later calls do not look for
            // it again.
            registry.packages.put(path, pkg);
        }
        return pkg;
    }

    public void read(byte[] bytes, AssetRegistry registry) {
        try {
            BinaryReader reader = new BinaryReader(bytes, 0, -1);
            if (reader.readInt() != MAGIC) throw new FuiException("not a ui package");
            reader.version = reader.readInt();
            id = reader.readUTF();
            name = reader.readUTF();
            // Offsets in the table are taken relative to the position right after the header.
            int table = reader.getPosition();
            // The string table is loaded first because every readStringRef below resolves through
            // it.
            reader.readStringTable(table);

            ObjectMap<String, AssetEntry> byId = new ObjectMap<>();
            reader.seekOffsetTable(table, 1);
            int count = reader.readShort();
            for (int i = 0; i < count; i++) {
                int next = reader.readInt();
                // The length prefix counts from after itself: a length of 120 read at position 40
                // gives next = 120 + 44 = 164, and setPosition(next) skips whatever this loop left
                // unread.
                next += reader.getPosition();
                AssetEntry e = new AssetEntry();
                e.type = reader.readByte();
                e.id = reader.readStringRef();
                e.name = reader.readStringRef();
                e.path = reader.readStringRef();
                e.file = reader.readStringRef();
                e.width = reader.readInt();
                e.height = reader.readInt();
                if (e.path == null) e.path = "/";
                // The key joins package name, path and item name, for example "Main" + "/" +
                // "Button" gives "Main/Button".
                e.key = name + e.path + e.name;
                e.locale = e.key;
                if (e.type == AssetEntry.COMPONENT) {
                    e.objectType = ObjectType.values()[reader.readByte()];
                    // Components and fonts or movie clips keep their data block raw here and are
                    // decoded only after all items and sprites are known.
                    e.raw = reader.slice();
                } else if (e.type == AssetEntry.MOVIE_CLIP || e.type == AssetEntry.FONT) {
                    e.raw = reader.slice();
                }
                reader.setPosition(next);
                // byId is keyed by the id local to this package before the package id is prefixed,
                // so sprite and font references, which use local ids, still resolve.
                byId.put(e.id, e);
                e.id = id + e.id;
                items.add(e);
            }

            ObjectMap<String, Texture> atlases = new ObjectMap<>();
            // The sprite section is optional and is skipped when the offset table has no entry 2.
            if (reader.seekOffsetTable(table, 2)) {
                count = reader.readShort();
                for (int i = 0; i < count; i++) {
                    // Sprite records are prefixed with a short length rather than an int, with the
                    // same skip logic as items.
                    int next = reader.readShort();
                    next += reader.getPosition();
                    AssetEntry e = byId.get(reader.readStringRef());
                    AssetEntry atlas = byId.get(reader.readStringRef());
                    int x = reader.readInt(), y = reader.readInt(), w = reader.readInt(), h = reader.readInt();
                    boolean rotated = reader.readBoolean();
                    Texture t = atlas == null ? null : atlases.get(atlas.file);
                    if (t == null && atlas != null) {
                        // Each atlas file is loaded once per read and shared by all sprites on it.
                        t = loadTexture(atlas.file);
                        atlases.put(atlas.file, t);
                    }
                    // A sprite whose item or atlas texture is missing is skipped and leaves that
                    // item's region unset.
                    if (e != null && t != null) {
                        e.region = new TextureRegion(t, x, y, w, h, rotated);
                        e.rotated = rotated;
                    }
                    reader.setPosition(next);
                }
            }

            // This pass runs after the sprite section so fonts and movie clips can resolve their
            // sprites through byId.
            for (AssetEntry e : items) {
                if (e.type == AssetEntry.COMPONENT) {
                    e.style = new ComponentData();
                    e.style.read(e.raw, e.objectType);
                    // A child's source item is named by its id in this package.
                    if (e.style.styleContexts != null) {
                        for (StyleContext c : e.style.styleContexts) {
                            // The child reference gets the same package prefix as e.id, so both
                            // match in the registry.
                            if (c.widgetId != null) c.widgetId = id + c.widgetId;
                        }
                    }
                } else if (e.type == AssetEntry.FONT) {
                    e.font = new BitmapFont();
                    e.font.read(e.raw, byId);
                    // A font serves the locale it is named after; the first one loaded is the
                    // default. Its sized and stroked variants are keyed "<key>_<size>[_<stroke>]".
                    FontEntry font = new FontEntry(e.key, e.key, e.name, (int) e.font.size);
                    GameContext.fonts.put(e.name, font);
                    // Only the first font loaded by any package becomes the default; later
                    // packages never replace it.
                    if (GameContext.defaultFont == null) GameContext.defaultFont = font;
                } else if (e.type == AssetEntry.MOVIE_CLIP) {
                    e.objectType = ObjectType.MovieClip;
                    e.data = new Animation();
                    e.data.read(e.raw, byId);
                } else if (e.type == AssetEntry.IMAGE) {
                    e.objectType = ObjectType.Image;
                } else if (e.type == AssetEntry.SOUND && e.file != null && Gdx.audio != null) {
                    FileHandle fh = Gdx.files.internal(dir + e.file);
                    // Items kept under a music or bgm folder or name are streamed tracks; the rest
                    // are sounds.
                    String where = (e.path + e.name).toLowerCase();
                    // The match is case-insensitive over path plus name, so "/BGM/Intro" yields a
                    // Music and any other existing file yields a Sound.
                    if (fh.exists() && (where.contains("music") || where.contains("bgm"))) e.music = Gdx.audio.newMusic(fh);
                    else if (fh.exists()) e.sound = Gdx.audio.newSound(fh);
                }
                registry.add(e);
            }
        } catch (UTFDataFormatException ex) {
            // Bad UTF data in a string is rethrown as FuiException naming the package read so far.
            throw new FuiException("bad package " + name + ": " + ex.getMessage());
        }
    }

    Texture loadTexture(String file) {
        FileHandle fh = Gdx.files.internal(dir + file);
        if (file == null || !fh.exists()) return null;
        Texture t = new Texture(fh);
        // Linear filtering applies both when minifying and when magnifying atlas pages.
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return t;
    }
}
