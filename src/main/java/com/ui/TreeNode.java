/*
 * Plain data node holding tree links, position, name, order, depth, style and visibility flags.
 */
package com.ui;

public class TreeNode {
	TreeNode parent = null;
	TreeNode child = null;
	float x = 0;
	float y = 0;
	String name = null;
	int index = 0;
	int depth = 0;
	ComponentData style = null;
	boolean visible = false;
	boolean enabled = true;

	TreeNode() {}
}
