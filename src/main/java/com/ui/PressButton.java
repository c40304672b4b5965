/*
 * Implements a press button widget driven through the StateListener callbacks. canHandle runs when
 * a press starts: it enforces a hold-time cooldown and any PressConditions, plays the sound,
 * applies the pressed look (scaled to pressValue or darkened children) and, with long touch,
 * starts a repeating timer that notifies listeners. onUpdate(ActionInstance) undoes the look,
 * flips or resets the "button" text in the widget style, shows a frame on the parent's style,
 * counts the press and notifies listeners. applyNodeDef and onDataLoaded set up mode, state,
 * sound, title and long touch before presses arrive. onUpdate() registers a timeline listener on
 * the parent's style when the button follows the parent's value.
 */
package com.ui;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SnapshotArray;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;

public class PressButton extends Widget implements StateListener {
    private String sourceTitle;
    private String soundName;
    AudioContext.LocaleEntry labelStyle;
    public Widget iconActor;
    public TextLabel titleLabel;
    /**
     * Frame slot on the parent's style that this button drives and listens to; -1 disables both.
     */
    private int buttonIndex = -1;
    /**
     * Parent-style value that means "down"; -1 disables showing a frame on release.
     */
    private int downValue = -1;
    // 0: back to "up" on release, 1: toggles on release, 2: follows the parent's value
    private int pressState = 0;
    private SnapshotArray<PressListener> touchListeners;
    /**
     * Repeating long-touch timer; cleared on enter, release, a new press and when touch is turned
     * off.
     */
    private Tween holdTween;
    private boolean longTouch = false;
    private float longTouchDelay = 0.3f;
    private int pressCount;
    private int holdCount = 0;
    // 1: marks the children while pressed, 2: applies pressValue while pressed
    private int mode;
    private float pressValue;
    /**
     * holdTime is the cooldown length; holdElapsed stays positive while a cooldown is running, and
     * the delayed callback scheduled in canHandle sets it back to 0.
     */
    private float holdTime;
    private float holdElapsed;
    private SnapshotArray<PressCondition> conditions;
    private AttachmentLoader.TimelineListener buttonListener;

    @Override
    public String getTypeName() {
        return iconActor != null ? iconActor.getTypeName() : null;
    }

    public int getPressCount() {
        return pressCount;
    }

    public interface PressListener {
        void onPress(PressButton button);
    }

    public interface PressCondition {
        boolean test(PressButton button, ActionInstance action);
    }

    /**
     * The SnapshotArray lets listeners be added or removed while notifyListeners iterates a
     * snapshot; the same listener may be added twice and is then called twice.
     */
    public PressListener addPressListener(PressListener listener) {
        if(touchListeners == null) {
            touchListeners = new SnapshotArray<>(true, 4, PressListener.class);
        }
        touchListeners.add(listener);
        return listener;
    }

    /**
     * The hold time is shared by the whole button, so each call overwrites the cooldown for all
     * listeners.
     */
    public PressListener addTimedListener(PressListener listener, float holdTime) {
        addPressListener(listener);
        setHoldTime(holdTime);
        return listener;
    }

    public void setHoldTime(float holdTime) {
        this.holdTime = holdTime;
    }

    void notifyListeners() {
        SnapshotArray<PressListener> list = touchListeners;
        if(list != null) {
            PressListener[] listeners = list.begin();
            for(int i = 0, n  = list.size; i < n; i++) {
                listeners[i].onPress(this);
            }
            list.end();
        }
    }

    @Override
    public void onEnter(ActionInstance action) {
        if(mode == 2) {
            applyValue(1);
        } else if(mode == 1) {
            for(int i = 0, n = children.size; i < n; i++) {
                children.get(i).setShader("null");
            }
        }
        if(pressState == 0) {
            if (style != null && style.symbolTable != null)
                style.setText("button", "up");
        }
        if(holdTween != null) {
            removeTween(holdTween);
            holdTween = null;
        }
    }

    @Override
    public boolean canHandle(ActionInstance action) {
        if(holdTime > 0 && holdElapsed > 0) {
            return false;
        }
        // The cooldown starts before the conditions are checked, so a press that the conditions
        // reject still blocks presses for holdTime. Example with holdTime 0.5: a second press
        // within 0.5 seconds returns false at the check above.
        holdElapsed = holdTime;
        if(holdTime > 0)
            addTween(Tweens.delayedCallback(holdTime, () -> holdElapsed = 0));
        // Every condition must pass; the first failure stops the loop, and end() still runs before
        // returning.
        if(conditions != null) {
            SnapshotArray<PressCondition> list = conditions;
            PressCondition[] listeners = list.begin();
            boolean accepted = true;
            for(int i = 0, n  = list.size; i < n; i++) {
                if(!listeners[i].test(this, action)) {
                    accepted = false;
                    break;
                }
            }
            conditions.end();
            if(!accepted) {
                return false;
            }
        }
        if(soundName != null && !soundName.isEmpty())
            GameContext.soundManager.playSound(soundName);
        if(mode == 2) {
            applyValue(pressValue);
        } else if(mode == 1) {
            for(int i = 0, n = children.size; i < n; i++) {
                children.get(i).setShader("dark");
            }
        }
        // Only the plain state shows "down" at press; the toggle state flips on release and the
        // follow state is set by the parent's timeline listener.
        if(pressState != 1 && pressState != 2) {
            if (style != null && style.symbolTable != null)
                style.setText("button", "down");
        }
        //long hold timer
        if (longTouch) {
            if(holdTween != null) {
                removeTween(holdTween);
                holdTween = null;
            }
            // The first notification fires at once with holdCount 1; the timer first fires after
            // longTouchDelay, and its callback then shortens the delay to 0.1 before each later
            // notification. The holdTween check skips notifying once the timer has been dropped.
            holdCount = 1;
            notifyListeners();
            Tween tween = Tweens.delayedCallback(0, () -> {
                holdCount++;
                if(longTouch && holdTween != null) {
                    holdTween.setDelay(0.1f);
                    notifyListeners();
                }
            });
            addTween(tween);
            tween.setDelay(longTouchDelay);
            tween.setRepeat(-1);
            holdTween = tween;
        }
        return true;
    }

    @Override
    public void setTouchable(boolean touchable) {
        super.setTouchable(touchable);
        // Turning touch off always drops any running hold timer.
        if(!touchable && holdTween != null) {
            removeTween(holdTween);
            holdTween = null;
        }
    }

    @Override
    protected void onDispose() {
        // Removes the listener that onUpdate() registered on the parent's style before the base
        // class disposes the widget.
        if(buttonListener != null) {
            if(parent.style != null && parent.style.symbolTable != null)
                parent.style.removeTimelineListener(buttonListener);
            buttonListener = null;
        }
        super.onDispose();
        touchListeners = null;
    }

    @Override
    public void applyNodeDef(AssetEntry data) {
        super.applyNodeDef(data);
        if(childrenByName != null) {
            if(childrenByName.containsKey("title"))
                titleLabel = (TextLabel)childrenByName.get("title");
            if(childrenByName.containsKey("icon"))
                iconActor = childrenByName.get("icon");
        }
        // The cast requires buttonData to be a ComponentData.ButtonData.
        ComponentData.ButtonData buttonData = (ComponentData.ButtonData)data.style.extension;
        if(buttonData != null) {
            mode = buttonData.mode;
            soundName = buttonData.soundName;
            pressValue = buttonData.value;
            pressState = buttonData.state;
        }
        // Registers this button as its own state listener, which routes the callbacks above to it.
        addActionLinked(this, true);
    }

    void applyValue(float value) {
        // Scale changes only when it differs, so repeated calls with an equal value mark nothing
        // dirty. Example: pressValue 0.9 scales to 0.9 on press, and release or enter restores 1.
        if(transform.scaleX != value || transform.scaleY != value) {
            transform.scaleX = transform.scaleY = value;
            transform.dirtyFlags = 1;
            transform.version++;
        }
    }

    @Override
    public void setTitle(String text) {
        if(titleLabel != null) {
            titleLabel.setText(text);
            // With a locale entry set, the raw text becomes the new source and is localized
            // straight away, which replaces the text just set.
            if(labelStyle != null) {
                sourceTitle = text;
                titleLabel.sourceText = text;
                matchesLocale(labelStyle, false);
            }
        }
    }

    public String getTitleText() {
        return titleLabel != null ? titleLabel.getContent() : null;
    }

    @Override
    public void onDataLoaded(StyleContext def) {
        super.onDataLoaded(def);
        if(def.config != null) {
            // The presence of a "longTouch" config value turns long touch on, and its float is the
            // delay before repeats start.
            JsonValue json = def.config.values.get("longTouch");
            if (json != null) {
                longTouch = true;
                longTouchDelay = json.asFloat();
            }
        }
        if(def.style == null)
            return;
        // This local shadows the style field, so the widget's own style below is reached through
        // this.style.
        ButtonStyle style = (ButtonStyle)def.style;
        buttonIndex = style.index;
        downValue = style.downValue;
        if(style.text != null) {
            sourceTitle = style.text;
            setTitle(sourceTitle);
        }
        if(style.action != null)
            onNameChanged(style.action);
        TextLabel label = titleLabel;
        if(label != null) {
            if(style.fontSize > 0)
                label.setFontSize(style.fontSize);
        }
        if(style.startDown) {
            this.style.setText("button", "down");
        }
        // A non-null style sound replaces whatever soundName already holds.
        if (style.soundName != null) {
            soundName = style.soundName;
        }
    }

    @Override
    public void onNameChanged(String name) {
        // Forwards names to the icon child, for example from FrameNameTimeline.applyFrame; null
        // names and buttons without an icon are ignored.
        if(iconActor != null && name != null) {
            iconActor.onNameChanged(name);
        }
    }

    @Override
    public void onUpdate() {
        if(pressState == 2 && parent.style != null && parent.style.symbolTable != null) {
            // Shows "down" when the event for buttonIndex carries downValue and "up" for any other
            // value of that slot; events for other indices are ignored.
            AttachmentLoader.TimelineListener buttonListener = (actor, animation, index, attachment, intValue, flag) -> {
                if (index == buttonIndex && style != null && style.symbolTable != null) {
                    if (downValue == intValue) {
                        style.setText("button", "down");
                    } else {
                        style.setText("button", "up");
                    }
                }
            };
            parent.style.addTimelineListener(buttonListener);
            this.buttonListener = buttonListener;
        }
    }

    @Override
    public void onUpdate(ActionInstance action) {
        if(mode == 2) {
            applyValue(1);
        } else if(mode == 1) {
            for(int i = 0, n = children.size; i < n; i++) {
                children.get(i).setShader("null");
            }
        }
        if(pressState == 0) {
            if (style != null && style.symbolTable != null)
                style.setText("button", "up");
        } else if(pressState == 1) {
            // Toggle flips the current text; any value other than "up" or "down" is left
            // unchanged.
            if(style != null && style.symbolTable != null) {
                String state = style.getValue("button");
                if (state.equals("down")) {
                    style.setText("button", "up");
                } else if(state.equals("up")) {
                    style.setText("button", "down");
                }
            }
        }
        if(downValue != -1 && buttonIndex != -1 && parent != null) {
            AttachmentLoader palette = parent.style;
            if (palette != null) {
                // The toggle text has already been flipped above, so the frame reflects the new
                // state, for example "up" becomes "down" and frame 1 is shown.
                if (pressState == 1) {
                    //toggle
                    String state = style.getValue("button");
                    palette.showFrame(buttonIndex,state.equals("down") ? 1 : 0);
                } else {
                    palette.showFrame(buttonIndex, downValue);
                }
            }
        }
        pressCount++;
        // With long touch the listeners were already notified during the hold, so release only
        // stops the timer; otherwise each release notifies once here.
        if (longTouch) {
            if(holdTween != null) {
                removeTween(holdTween);
                holdTween = null;
            }
        } else {
            SnapshotArray<PressListener> list = touchListeners;
            if(list != null) {
                PressListener[] listeners = list.begin();
                for(int i = 0, n = list.size; i < n; i++) {
                    listeners[i].onPress(this);
                }
                // Re-reads the field because a listener may have disposed the button, which sets
                // touchListeners to null.
                if(touchListeners != null) {
                    touchListeners.end();
                }
            }
        }
    }

    @Override
    public void onExit(ActionInstance action) {
    }

    @Override
    public boolean matchesLocale(AudioContext.LocaleEntry entry, boolean withIndex) {
        // A null entry reuses the stored one; a new entry is stored and triggers a stage update.
        if(entry == null) {
            entry = labelStyle;
        } else {
            labelStyle = entry;
            scheduleStageUpdate();
        }
        if(entry != null && titleLabel != null) {
            String text = getLocalizedString(entry, sourceTitle);
            if(text != null) {
                // Type 0 entries make the localized string the new source text, so later lookups
                // start from it.
                if(entry.type == 0) {
                    titleLabel.sourceText = text;
                    sourceTitle = text;
                }
                titleLabel.setFontStyle(GameContext.getLocale());
                titleLabel.content = null;
                // With formatting and tokens, the label rebuilds its content from its tokens
                // instead of using the plain text; either way it returns true only when a
                // localized string was found.
                if(titleLabel.formatEnabled && titleLabel.tokens != null) {
                    titleLabel.applyTokens();
                } else {
                    titleLabel.setContent(text);
                }
                return true;
            }
        }
        return false;
    }
}
