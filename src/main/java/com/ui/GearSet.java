/*
 * Holds the decoded data of one gear set: the controller it follows, a gear for each controller
 * page, an optional extra gear and an optional ease tween. read decodes these from a BinaryReader
 * in a fixed order. createGear picks the Gear subclass whose own read consumes that type's
 * payload, so the reading order in each subclass is part of the stream format.
 */
package com.ui;

import com.beltatra.tween.EaseType;

class GearSet {
    int tagId;
    EaseTween tween;
    int controllerId;
    Gear[] gears;
    GearType gearType;
    int[] pageValues;
    /**
     * Page ids parsed by gear index; a slot stays 0 where the stream gives a null id.
     */
    int[] pageIds;
    /** Page count of the controller; set with pageValues when the gear is built. */
    int pageCount;
    Gear extraGear;

    /**
     * Types without a case fall back to DisplayGear, which reads nothing.
     */
    static Gear createGear(GearType type) {
        switch (type) {
            case Display:
                return new DisplayGear();
            case XY:
                return new XYGear();
            case Size:
                return new SizeGear();
            case Look:
                return new LookGear();
            case Color:
                return new ColorGear();
            case Animation:
                return new AnimationGear();
            case Text:
                return new TextGear();
            case Icon:
                return new IconGear();
            default:
                return new DisplayGear();
        }
    }

    /**
     * Stream order: type ordinal byte, controller id short, gear count short. When the count is
     * positive, it continues with each page id and its gear, then the extra-gear flag and gear
     * (except for Display), then the tween flag with ease ordinal, duration and delay. A count of
     * 0 or less reads nothing further.
     */
    void read(BinaryReader reader, int version) {
        // The byte indexes GearType.values(), so it must be a valid ordinal.
        this.gearType = GearType.values()[reader.readByte()];
        this.controllerId = reader.readShort();
        short gearCount = reader.readShort();
        if (gearCount > 0) {
            this.pageIds = new int[gearCount];
            this.pageValues = new int[gearCount];
            this.gears = new GearSet.Gear[gearCount];
            for (int g = 0; g < gearCount; ++g) {
                String pageId = reader.readStringRef();
                // A null page id leaves pageIds[g] at 0 and gears[g] null, and no gear data is
                // read for that slot.
                if (pageId == null) continue;
                // Integer.parseInt throws NumberFormatException if the id is not a decimal
                // integer.
                this.pageIds[g] = Integer.parseInt(pageId);
                Gear gear = GearSet.createGear(this.gearType);
                gear.read(reader);
                this.gears[g] = gear;
            }
            if (this.gearType != GearType.Display && reader.readBoolean()) {
                this.extraGear = GearSet.createGear(this.gearType);
                this.extraGear.read(reader);
            }
            if (reader.readBoolean()) {
                this.tween = new EaseTween();
                // The byte indexes EaseType.values(); duration and delay follow as floats.
                this.tween.easeType = EaseType.values()[reader.readByte()];
                this.tween.duration = reader.readFloat();
                this.tween.delay = reader.readFloat();
            }
        }
    }

    static class EaseTween {
        float duration;
        EaseType easeType;
        float delay;
    }

    static class TextGear extends Gear {
        String text;

        @Override
        void read(BinaryReader reader) {
            this.text = reader.readStringRef();
        }
    }

    static class IconGear extends Gear {
        String iconName;

        @Override
        void read(BinaryReader reader) {
            this.iconName = reader.readStringRef();
        }
    }

    static class AnimationGear extends Gear {
        @Override
        void read(BinaryReader reader) {
            // values are read to advance the stream but not kept
            reader.readBoolean();
            reader.readInt();
        }
    }

    static class LookGear extends Gear {
        float alpha;
        float rotation;
        boolean tweenOnly;
        boolean locked;

        @Override
        void read(BinaryReader reader) {
            this.alpha = reader.readFloat();
            this.rotation = reader.readFloat();
            this.tweenOnly = reader.readBoolean();
            this.locked = reader.readBoolean();
        }
    }

    static class SizeGear extends Gear {
        float scaleX;
        float scaleY;
        float height;
        float width;

        /**
         * Reads two ints and two floats.
         */
        @Override
        void read(BinaryReader reader) {
            // Stream order is width, height as ints, then scaleX and scaleY as floats, unlike the
            // field order.
            this.width = reader.readInt();
            this.height = reader.readInt();
            this.scaleX = reader.readFloat();
            this.scaleY = reader.readFloat();
        }
    }

    static class ColorGear extends Gear {
        int colorValue;

        @Override
        void read(BinaryReader reader) {
            // The first value is kept; the second is only consumed so the next read starts at the
            // right place.
            this.colorValue = reader.readMedium();
            reader.readMedium(); // read but not kept
        }
    }

    static class XYGear extends Gear {
        int yValue;
        int xValue;

        @Override
        void read(BinaryReader reader) {
            // x is read before y.
            this.xValue = reader.readInt();
            this.yValue = reader.readInt();
        }
    }

    static class DisplayGear extends Gear {
    }

    static class Gear {
        void read(BinaryReader reader) {
        }
    }
}
