/*
 * Names the nineteen kinds of UI object, one enum constant each.
 */
package com.ui;

public enum ObjectType {
    Image, MovieClip, Swf, Graph, Loader, Group, Text, RichText, InputText, Component, List, Label, Button, ComboBox, ProgressBar, Slider, ScrollBar, Tree, Loader3D
}
