/*
 * Checks calculateInSampleSize with only outWidth and outHeight filled in. The three cases cover
 * both sides being large enough, the short side limiting the factor, and an image smaller than the
 * requested size.
 */
package com.lanrolor.cache;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;

public class ImageResizerTest {

    private static int sample(int width, int height, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return ImageResizer.calculateInSampleSize(options, reqWidth, reqHeight);
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoThatKeepsBothSidesAtLeastTheRequestedSize() {
        assertEquals(4, sample(1024, 768, 160, 160));   // 256x192 still covers 160x160
        assertEquals(2, sample(1024, 300, 160, 140));   // the short side limits it
        assertEquals(1, sample(100, 100, 160, 160));    // never enlarged
    }
}
