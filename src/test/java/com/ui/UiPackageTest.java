/*
 * Writes UI-package bytes by hand in the layout UiPackage reads, and tests the reader, style
 * loader and factory against them. B appends big-endian values to a fixed buffer, and its s()
 * stores strings in the shared strings list and writes their 16-bit index. pack() later emits that
 * list as the package's string table, so every builder used for one package must come from the
 * same instance. table() frames blocks behind an offset header; child() and packageBytes() compose
 * those blocks into components, a font and a whole package, which PageContentTest reads too.
 */
package com.ui;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Builds a component through the package reader and the object factory from bytes written here:
 * two graph children and one from another component of the package, relations (a's right edge follows the component's, b's width follows it in
 * percent), a controller whose second page moves b by an XY gear, and a transition.
 */
public class UiPackageTest {
    /**
     * A string's index is its position in this list; it is shared by every B of this instance and
     * written out by pack.
     */
    final List<String> strings = new ArrayList<>();

    class B {
        /**
         * Each builder holds at most 4096 bytes; writing more throws BufferOverflowException.
         */
        final ByteBuffer bb = ByteBuffer.allocate(4096);
        B b(int v) { bb.put((byte) v); return this; }
        /**
         * The value is cut to 16 bits, so sh(-1) and sh(0xFFFF) write the same two bytes.
         */
        B sh(int v) { bb.putShort((short) v); return this; }
        B i(int v) { bb.putInt(v); return this; }
        B f(float v) { bb.putFloat(v); return this; }
        B z(boolean v) { return b(v ? 1 : 0); }
        B raw(byte[] r) { bb.put(r); return this; }
        /**
         * The length prefix counts UTF-8 bytes, not characters.
         */
        B utf(String v) { byte[] r = v.getBytes(StandardCharsets.UTF_8); return sh(r.length).raw(r); }
        /**
         * null is written as 0xFFFE; any other string gets the index of its first entry, so
         * writing "c1" twice writes the same index.
         */
        B s(String v) {
            if (v == null) return sh(0xFFFE);
            if (!strings.contains(v)) strings.add(v);
            return sh(strings.indexOf(v));
        }
        /**
         * Copies only the bytes written so far, not the whole buffer.
         */
        byte[] get() { return Arrays.copyOf(bb.array(), bb.position()); }
    }

    /** An offset table (count, 32-bit flag, offsets from the table start) and its blocks. */
    byte[] table(byte[]... blocks) {
        // One count byte and a flag byte of 0, meaning offsets are 32-bit.
        B t = new B().b(blocks.length).b(0);
        // Data starts after the 2-byte header and 4 bytes per entry: with three blocks the first
        // starts at 14.
        int off = 2 + 4 * blocks.length;
        for (byte[] blk : blocks) {
            // A null block gets offset 0 and takes no space; blocks of 5 bytes, null and 3 bytes
            // get offsets 14, 0 and 19.
            t.i(blk == null ? 0 : off);
            off += blk == null ? 0 : blk.length;
        }
        for (byte[] blk : blocks) if (blk != null) t.raw(blk);
        return t.get();
    }

    byte[] child(String alias, int x, int y, int w, int h, byte[] gears, byte[] relations) {
        return child(ObjectType.Graph, null, alias, x, y, w, h, gears, relations);
    }

    /**
     * Basic block: type, source id, id, name, position and size; gears go in slot 2 and relations
     * in slot 3, and slot 1 stays empty.
     */
    byte[] child(ObjectType type, String src, String alias, int x, int y, int w, int h, byte[] gears, byte[] relations) {
        byte[] basic = new B().b(type.ordinal()).s(src).s(null).s(alias + "_id").s(alias).i(x).i(y)
            .z(true).i(w).i(h).z(false).z(false).z(false).z(false).z(false).z(false)
            .z(true).z(true).z(false).s(null).get();
        return table(basic, null, gears, relations);
    }

    byte[] packageBytes() {
        // Controller "c1" has two pages, given as id and name pairs: "0" named "up" and "1" named
        // "down".
        byte[] controller = table(new B().s("c1").z(false).get(), new B().sh(2).s("0").s("up").s("1").s("down").get(), new B().sh(0).get());
        // An XY gear that puts b at 70,80 on page "1", as the test checks after choosing "down".
        byte[] gear = new B().b(GearType.XY.ordinal()).sh(0).sh(1).s("1").i(70).i(80).z(false).z(false).get();
        // a's right edge follows the component's: widening it from 200 to 300 moves a from 10 to
        // 110.
        byte[] relation = new B().b(1).sh(-1).b(1).b(SideType.right_right.ordinal()).z(false).get();
        byte[] a = child("a", 10, 20, 50, 30, null, relation);
        // The same kind of relation on width, with the percent flag set.
        byte[] percent = new B().b(1).sh(-1).b(1).b(SideType.width_width.ordinal()).z(true).get();
        byte[] b = child("b", 0, 0, 40, 40, new B().sh(1).sh(gear.length).raw(gear).get(), percent);
        // Child c has source "c1", the id of item2, so the factory builds it from that component.
        byte[] c = child(ObjectType.Component, "c1", "c", 0, 50, 10, 10, null, null);
        // transition "t": child 0 moves along x from 0 to 100 in one second
        byte[] transition = new B().s("t").sh(1).b(TrackActionType.XY.ordinal()).sh(0).sh(1)
            .f(0).f(1).b(0).z(true).z(true).z(false).f(0).f(0).z(true).z(false).f(100).f(0).get();
        // Slots: a 200 by 100 header, the controller block, the three children, an empty slot,
        // then the transition block.
        byte[] comp = table(new B().i(200).i(100).z(false).z(false).z(false).sh(-1).z(false).s(null).get(),
            new B().sh(1).sh(controller.length).raw(controller).get(),
            new B().sh(3).sh(a.length).raw(a).sh(b.length).raw(b).sh(c.length).raw(c).get(),
            null, new B().sh(1).sh(transition.length).raw(transition).get());
        byte[] inner = table(new B().i(10).i(10).z(false).z(false).z(false).sh(-1).z(false).s(null).get());
        // Item id "c0" named "comp" at path "/" in package "pkg" is created as "pkg/comp".
        byte[] item = new B().b(AssetEntry.COMPONENT).s("c0").s("comp").s("/").s(null).i(200).i(100)
            .b(ObjectType.Component.ordinal()).i(comp.length).raw(comp).get();
        byte[] item2 = new B().b(AssetEntry.COMPONENT).s("c1").s("inner").s("/").s(null).i(10).i(10)
            .b(ObjectType.Component.ordinal()).i(inner.length).raw(inner).get();
        // a font of size 10 (its page sprite is not drawn here): 'a' and 'b' with advance 10
        B glyphs = new B().i(10).i(12).sh(0).sh(0).f(1).z(false).z(false).s("page").sh(2);
        // Each glyph gives its character, then its fields, ending with an advance of 10.
        for (char ch : new char[]{'a', 'b'}) glyphs.sh(ch).sh(0).sh(0).sh(8).sh(12).sh(0).sh(0).sh(10);
        byte[] font = glyphs.get();
        byte[] item3 = new B().b(AssetEntry.FONT).s("f0").s("font").s("/").s(null).i(0).i(0).i(font.length).raw(font).get();
        // pack runs last, so the string table includes every string interned by the items above.
        return pack("pkg", item, item2, item3);
    }

    /** A package of that name holding the given items, with the string table of everything written so far. */
    byte[] pack(String name, byte[]... items) {
        // Each item is written with its 32-bit length, so the reader can step from one item to the
        // next.
        B list = new B().sh(items.length);
        for (byte[] item : items) list.i(item.length).raw(item);
        B st = new B().i(strings.size());
        for (String s : strings) st.utf(s);
        // Items go in slot 1 and the string table in slot 4; the other slots are empty.
        byte[] index = table(null, list.get(), null, null, st.get());
        // Header: the reader's magic number, 1, the id "p1" and the package name, then the index
        // table.
        return new B().i(UiPackage.MAGIC).i(1).utf("p1").utf(name).raw(index).get();
    }

    @Test
    public void sliceOfSliceReadsItsOwnBytes() {
        byte[] data = new B().i(9).i(6).sh(7).i(2).sh(42).get();
        BinaryReader outer = new BinaryReader(data, 0, -1);
        // The outer reader steps past the first int before slicing.
        outer.readInt();
        BinaryReader inner = outer.slice();
        // The slice reads from where its parent stood.
        assertEquals(7, inner.readShort());
        assertEquals(42, inner.slice().readShort());
    }

    @Test
    public void shortStringAndMissingStringTableReadNothing() throws Exception {
        try {
            // The length prefix claims 5 bytes but only one follows, so readUTF must throw rather
            // than return a short string.
            new BinaryReader(new B().sh(5).b('a').get(), 0, -1).readUTF();
            fail();
        } catch (java.io.UTFDataFormatException expected) {
        }
        // an offset table without entry 4: an empty table, not one read from where the reader stood
        BinaryReader r = new BinaryReader(new B().i(1).b(0).get(), 0, -1);
        r.readStringTable(4);
        assertEquals(0, r.strings.length);
    }

    @Test
    public void maskNamingNoIndexedChildIsSkipped() {
        // Creates the context the loader needs; the last line clears AudioContext.current so later
        // tests start without it.
        new AudioContext();
        Widget w = new Widget();
        ComponentData style = new ComponentData();
        // A mask given as a list naming "a", while w has no children, leaves an empty mask.
        style.json = new com.badlogic.gdx.utils.JsonReader().parse("{\"mask\":[\"a\"]}");
        new AttachmentLoader(w).applyStyle(style, new AssetEntry());
        assertEquals(0, w.mask.getChildren().size);
        // A mask given as a plain string leaves w with no mask at all.
        style.json = new com.badlogic.gdx.utils.JsonReader().parse("{\"mask\":\"a\"}");
        new AttachmentLoader(w).applyStyle(style, new AssetEntry());
        assertNull(w.mask);
        AudioContext.current = null;
    }

    @Test
    public void buildsComponentWithRelationAndGear() {
        AudioContext ctx = new AudioContext();
        // The factory builds widgets from the assets that the package is read into next.
        ctx.factory = new ObjectFactory(ctx.assets, null);
        new UiPackage().read(packageBytes(), ctx.assets);

        Widget w = ctx.factory.create("pkg/comp");
        assertEquals(200, w.getWidth(), 0);
        // Children a, b and c, in the order they were written.
        assertEquals(3, w.getChildren().size);
        // the third child is built from the package's other component, found by its id
        assertNotNull(w.findChild("c").style);
        Widget a = w.findChild("a"), b = w.findChild("b");
        assertTrue(a instanceof ImageNode);
        assertEquals(10, a.getX(), 0);
        assertEquals(20, a.getY(), 0);
        assertEquals(50, a.getWidth(), 0);

        // Widening by 100 moves a's right edge with the component's, while y stays at 20.
        w.setSize(300, 100);
        assertEquals(110, a.getX(), 0);
        assertEquals(20, a.getY(), 0);
        // b's width follows in percent: 40 of 200 grows by 100 * 40 / 200
        assertEquals(60, b.getWidth(), 0);

        assertEquals(0, b.getX(), 0);
        w.style.setText("c1", "down");
        assertEquals("down", w.style.getValue("c1"));
        // Page "down" applies the gear's 70,80 to b; choosing "up" again returns it to 0.
        assertEquals(70, b.getX(), 0);
        assertEquals(80, b.getY(), 0);
        w.style.setText("c1", "up");
        assertEquals(0, b.getX(), 0);

        w.style.setEvent("t");
        // Half of the one-second transition moves a halfway from 0 to 100.
        ctx.tweenManager.update(0.5f);
        assertEquals(50, a.getX(), 0);
        // Time past the transition's end leaves a at the end value, 100.
        ctx.tweenManager.update(1f);
        assertEquals(100, a.getX(), 0);
        AudioContext.current = null;
    }

    @Test
    public void textWithoutFontNameLaysOutWithPackageFont() {
        AudioContext ctx = new AudioContext();
        new UiPackage().read(packageBytes(), ctx.assets);
        // Set so the label finds the package font through these assets, since its style names no
        // font.
        GameContext.assets = ctx.assets;
        TextLabel label = new TextLabel();
        StyleContext data = new StyleContext();
        TextStyle style = new TextStyle();
        style.fontSize = 10;
        style.wrapMode = 1;
        data.style = style;
        label.applyData(data);
        label.setText("ab");
        // Two glyphs with an advance of 10 each give a width of 20.
        assertEquals(20, label.getWidth(), 0);
        AudioContext.current = null;
    }
}
