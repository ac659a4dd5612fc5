/*
 * Immutable pixel size whose constructor takes the height first.
 */
package org.ralnevo.lib.core;

/**
 * A size in pixels. The height comes first.
 */
public class Size {
    private final int height;
    private final int width;

    /**
     * Swapped arguments go unnoticed: new Size(50, 320) is 320 wide and 50 high.
     */
    public Size(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
