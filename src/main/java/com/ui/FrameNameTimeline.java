/*
 * Keeps one icon name per frame and hands the current frame's name to the target widget. The
 * default name is the parent's type name, which a PressButton takes from its icon child, unless
 * the source's extra gear supplies an IconGear name. Gears listed in pageValues then override
 * individual frames. If the default is null, unmapped frames stay null and that null is passed on
 * to onNameChanged.
 */
package com.ui;

class FrameNameTimeline extends FrameTimeline {
    String[] frameNames;

    FrameNameTimeline(GearSet source, Widget parent) {
        super(source);
        frameNames = new String[frameCount];
        String iconName = parent.getTypeName();
        GearSet.Gear extraGear = source.extraGear;
        if(extraGear != null)
            iconName = ((GearSet.IconGear)extraGear).iconName;
        if(iconName != null) {
            for(int i = 0; i < frameNames.length; i++) {
                frameNames[i] = iconName;
            }
        }
        if(source.gears != null) {
            for(int i = 0; i < source.pageValues.length; i++) {
                int frame = source.pageValues[i];
                if(frame < frameNames.length && frame != -1) {
                    // Every gear whose frame is in range must be an IconGear, or this cast throws.
                    GearSet.IconGear gear = (GearSet.IconGear) source.gears[i];
                    frameNames[frame] = gear.iconName;
                }
            }
        }
    }

    @Override
    void applyFrame(Widget target, Widget soundTrack, int index, boolean trackedPlay) {
        // Unlike the other timelines there is no tween, so the name changes immediately even
        // during tracked play.
        frameIndex = index;
        String iconName = frameNames[index];
        target.onNameChanged(iconName);
    }
}
