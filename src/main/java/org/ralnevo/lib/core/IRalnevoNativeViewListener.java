/*
 * Lets the engine move, size, fade, hide and detach a native view by the id that
 * ralnevo.bindNativeView gave it.
 */
package org.ralnevo.lib.core;

/**
 * A view bound to the core with ralnevo.bindNativeView. The engine places it in pixels.
 */
public interface IRalnevoNativeViewListener {
    void removeFromParent();

    void setAlpha(float alpha);

    /**
     * x and y set the top-left corner, as the banner's left and top margins.
     */
    void setFrame(float x, float y, float width, float height);

    void setVisible(boolean visible);

    float getWidth();

    float getHeight();
}
