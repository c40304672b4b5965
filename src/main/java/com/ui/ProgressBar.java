/*
 * Shows progress as a fraction, an integer value and a maximum. Every change goes through
 * setPercentInternal, which acts only when the fraction differs: it stores the fraction, then
 * either sets the fill amount of a FillableImage bar or scales the bar child's width against its
 * declared width, and finally rewrites the title text. applyNodeDef must run first to find the bar
 * and title children. setPercent clamps its input, while setMaxValue and applyData derive the
 * fraction from value/max without clamping.
 */
package com.ui;

public class ProgressBar extends Widget {

	public Widget title;

	public Widget bar;

	protected FillableImage barWidget;

	protected float percent = 1.0f;

	protected int value = 0;

	protected int maxValue = 100;

	private ProgressTitleType titleType = ProgressTitleType.Percent;

	private boolean imageBarMode;

	private boolean lowEndEnabled;

	private void updateTitle() {
		if (titleType == ProgressTitleType.Percent) {
			// The fraction is truncated, so 0.456 shows as "45%".
			setTitle((int) (percent * 100) + "%");
		} else if (titleType == ProgressTitleType.ValueAndMax) {
			setTitle(value + "/" + maxValue);
		} else if (titleType == ProgressTitleType.Value) {
			setTitle(value + "");
		} else if (titleType == ProgressTitleType.Max) {
			setTitle(maxValue + "");
		}
	}

	@Override
	void applyData(StyleContext pr) {
		super.applyData(pr);
		if (pr.style != null) {
			EmitterConfig ee = (EmitterConfig) pr.style;
			value = ee.value;
			maxValue = ee.max;
			if (bar != null)
				bar.declaredWidth = bar.transform.width;
			// The ratio is not clamped here, unlike in setPercent. A max of 0 gives Infinity, or
			// NaN when value is also 0.
			// An unchanged percent skips the title update, but the title may show the new numbers.
			if (!setPercentInternal((float) ee.value / (float) ee.max))
				updateTitle();
		}
	}

	boolean setPercentInternal(float value) {
		if (this.percent == value) {
			return false;
		}
		this.percent = value;
		if (barWidget != null)
			barWidget.setFillAmount(value);
		else {
			float p = value;
			// map (0, 0.2] onto (0.08, 0.2]
			if (this.imageBarMode && this.lowEndEnabled && p > 0 && p <= 0.2)
				p = p * 0.59999996f + 0.08f;
			// Without a FillableImage, bar must already be set by applyNodeDef. For example, p 0.1
			// becomes 0.1*0.6+0.08 = 0.14 of the declared width.
			bar.setWidth(bar.declaredWidth * p);
		}
		updateTitle();
		return true;
	}

	public float getPercent() {
		return percent;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		if (!setPercentInternal((float) value / (float) maxValue))
			updateTitle();
	}

	@Override
	public void applyNodeDef(AssetEntry assetEntry) {
		super.applyNodeDef(assetEntry);
		bar = childrenByName.get("bar");
		if (childrenByName.containsKey("title"))
			title = childrenByName.get("title");
		if (bar instanceof FillableImage) {
			barWidget = (FillableImage) bar;
		} else if (bar instanceof ImageNode) {
			imageBarMode = true;
			lowEndEnabled = true;
		}
	}

	public void setPercent(float percent) {
		if (percent > 1)
			percent = 1f;
		if (percent < 0)
			percent = 0f;
		if (this.percent != percent) {
			// value comes from the clamped fraction and is truncated: max 100 and 0.255 give 25.
			// An unchanged fraction leaves value as it is.
			value = (int) ((float) maxValue * percent);
			setPercentInternal(percent);
		}
	}

	@Override
	public void setTitle(String titleString) {
		if (title != null)
			title.setTitle(titleString);
	}

	@Override
	protected void onStyleApplied(ComponentData s) {
		super.onStyleApplied(s);
		ComponentData.StyleBase extension = s.extension;
		if (extension != null) {
			ComponentData.StyleDrawable progressData = (ComponentData.StyleDrawable) extension;
			titleType = progressData.titleType;
		}
	}

	public void setProgress(float percent, int max) {
		// The max is set first so that setPercent computes value against the new max. With value
		// 50 and max 100, setProgress(0.5, 200) first moves percent to 0.25, then setPercent sets
		// value to 100.
		setMaxValue(max);
		setPercent(percent);
	}
}
