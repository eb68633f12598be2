/*
 * Stand-in for the cocos2d-x engine's text bitmap helper: only the paint it measures text with.
 */
package org.cocos2dx.lib;

import android.graphics.Typeface;
import android.text.TextPaint;

public class Cocos2dxBitmap {

    public static TextPaint newPaint(String fontName, int fontSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        return paint;
    }
}
