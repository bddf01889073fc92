/*
 * Groups the colors, font sizes, line widths and paddings for drawing an elevation profile as
 * public int fields with no behavior. Because the class is abstract, it can only be instantiated
 * through a subclass.
 */
package com.fennovo.settings;

public abstract class ElevationProfileSettings {
    public int axisColor;
    public int elevationColor;
    public int elevationColorTop;
    public int elevationMarkerSize;

    public int currentElevationFontColor;
    public int currentElevationFontSize;

    public int elevationLabelPaddingToCircle;
    public int elevationMarkerBackgroundColor;
    public int elevationMarkerBorderColor;
    public int elevationMarkerBorderWidth;

    public int axisLineWidth;
    public int axisFontSize;
    public int unitFontSize;
    public int fontColor;
    public int numberPadding;
}
