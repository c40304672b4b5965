package com.beltatra.tween;

/**
 * TweenAction passes progress from 0 to 1 and hands the result to update().
 */
public interface Easing {

	/**
	 * Maps the progress of a tween to an eased value.
	 * 
	 * @param inputProgress progress of the tween
	 * @return eased value
	 */
	public double apply(double inputProgress);
}
