package com.welmevia.printapi;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A bitmap as one ESC/POS raster image command for a thermal printer:
 * GS v 0, mode 0 (normal size), the width in bytes and the height in dots (both little-endian),
 * then the rows top to bottom, one bit a pixel, most significant bit leftmost, 1 = print (dark).
 */
public class PrintImage {
    private final Bitmap bitmap;

    public PrintImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public byte[] getPrintImageData() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The last byte of a row is padded with blank bits when the width is not a multiple of 8.
        int widthBytes = (width + 7) / 8;
        byte[] data = new byte[8 + widthBytes * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0;
        data[4] = (byte) (widthBytes & 0xFF);
        data[5] = (byte) ((widthBytes >> 8) & 0xFF);
        data[6] = (byte) (height & 0xFF);
        data[7] = (byte) ((height >> 8) & 0xFF);
        int[] row = new int[width];
        int offset = 8;
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (isDark(row[x])) {
                    data[offset + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            offset += widthBytes;
        }
        return data;
    }

    /**
     * Dark means mostly opaque and of luminance below half; transparent pixels count as paper.
     */
    private static boolean isDark(int pixel) {
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return Color.alpha(pixel) >= 128 && luminance < 128;
    }
}
