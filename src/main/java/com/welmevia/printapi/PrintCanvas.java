package com.welmevia.printapi;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws receipt content onto a white bitmap that grows downward as content is added.
 */
public class PrintCanvas {
    private Bitmap bitmap;
    private String tag = "Print Canvas :";
    private Canvas canvas;
    private int width = 0;
    private Paint paintC;
    private Paint paintR;
    private Paint paintL;
    private Paint paintDot;
    private int currentX;
    private int currentY = 50;
    private int trackingY = 50;
    private int tempY = 50;
    private PAPERSIZE papersize;
    private int textSize = 20;
    private int lineSize = 3;
    private int yGap = 10;
    private int xGap = 5;
    private Typeface typeface;

    public PrintCanvas() {
        papersize = PAPERSIZE._80MM;
        // Bitmap starts 500 px tall; createBitmapToDraw also sets width, which every later x
        // position depends on.
        bitmap = createBitmapToDraw(500);
        preparingPaintToDraw();
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    public PrintCanvas(@NonNull PAPERSIZE papersize) {
        this.papersize = papersize;
        bitmap = createBitmapToDraw(500);
        preparingPaintToDraw();
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    /**
     * typeface and textSize must be set before preparingPaintToDraw, which copies them into the
     * paints.
     */
    public PrintCanvas(@NonNull PAPERSIZE papersize, Typeface typeface, int textSize) {
        this.typeface = typeface;
        this.papersize = papersize;
        this.textSize = textSize;
        bitmap = createBitmapToDraw(500);
        preparingPaintToDraw();
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    /**
     * Create bitmap
     *
     * @param height is height of the paper.
     * @return Bitmap
     */
    private Bitmap createBitmapToDraw(@NonNull int height) {
        // Paper size decides pixel width: 80MM is 600 px and 58MM is 400 px.
        if (papersize == PAPERSIZE._80MM) {
            width = 600;
            return Bitmap.createBitmap(600, height, Bitmap.Config.ARGB_8888);
        } else if (papersize == PAPERSIZE._58MM) {
            width = 400;
            return Bitmap.createBitmap(400, height, Bitmap.Config.ARGB_8888);
        } else {
            Log.e(tag, "Unsupported paper size");
            return null;
        }

    }

    /**
     * Initialize paint and setting up
     *
     */
    private void preparingPaintToDraw() {
        paintC = new Paint();
        paintC.setColor(Color.BLACK);
        paintC.setTypeface(typeface);
        paintC.setTextSize(textSize);
        paintC.setStyle(Paint.Style.FILL);
        paintC.setTextAlign(Paint.Align.CENTER);
        paintR = new Paint();
        paintR.setColor(Color.BLACK);
        paintR.setTextSize(textSize);
        paintR.setTypeface(typeface);
        paintR.setStyle(Paint.Style.FILL);
        paintR.setTextAlign(Paint.Align.RIGHT);
        paintL = new Paint();
        paintL.setColor(Color.BLACK);
        paintL.setStyle(Paint.Style.FILL);
        paintL.setTextSize(textSize);
        paintL.setTypeface(typeface);
        paintL.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Writing lines for bill
     *
     * @param align      is paper align : Center, Left or Right
     * @param text       want to write
     * @param align_text is txt align : center left or right
     * @param width      is percentage. Ex: want to 30% of paper's width. Just type 30.
     */
    public void writeText(ALIGN align, String text, ALIGN align_text, int width) {
        // width here is a percentage; for example 30 on 80MM paper gives a 180 px column.
        trackingY = currentY;
        if (align == PrintCanvas.ALIGN.CENTER) {

            currentX = this.width / 2;
            calculateXPlaceForCenterPaper(align_text, calculatePercentage(width));
            writeTextAlign(align_text, text, currentX, calculatePercentage(width));

        } else if (align == PrintCanvas.ALIGN.RIGHT) {

            currentX = this.width;
            calculateXPlaceForRightPaper(align_text, calculatePercentage(width));
            writeTextAlign(align_text, text, currentX, calculatePercentage(width));
        } else if (align == PrintCanvas.ALIGN.LEFT) {

            currentX = xGap;
            calculateXPlaceForLeftPaper(align_text, calculatePercentage(width));
            writeTextAlign(align_text, text, currentX, calculatePercentage(width));

        }
    }

    /**
     * Calculate X most place when paper position is center
     * @param align is text align.
     * @param percentage is width for text
     */
    private void calculateXPlaceForCenterPaper(ALIGN align, int percentage) {
        if (align == PrintCanvas.ALIGN.CENTER) {

        } else if (align == PrintCanvas.ALIGN.RIGHT) {
            // The 20 px inset keeps right-aligned text off the edge; for example 300 - 20 + 90 =
            // 370 on 80MM at 30%.
            this.currentX = this.currentX - 20 + percentage / 2;

        } else if (align == PrintCanvas.ALIGN.LEFT) {
            this.currentX = this.currentX + 20 - percentage / 2;
        }
    }

    /**
     * Calculate X most place when paper position is left
     * @param align is text align.
     * @param percentage is width for text
     */
    private void calculateXPlaceForLeftPaper(ALIGN align, int percentage) {
        if (align == PrintCanvas.ALIGN.CENTER) {

            // Starts from xGap (5), so 30% on 80MM centers text at 5 + 90 = 95.
            this.currentX = this.currentX + percentage / 2;

        } else if (align == PrintCanvas.ALIGN.RIGHT) {
            this.currentX = this.currentX - 20 + percentage;
        } else if (align == PrintCanvas.ALIGN.LEFT) {

        }
    }

    /**
     * Calculate X most place when paper position is right
     * @param align is text align.
     * @param percentage is width for text
     */
    private void calculateXPlaceForRightPaper(ALIGN align, int percentage) {
        if (align == PrintCanvas.ALIGN.CENTER) {

            this.currentX = this.currentX - percentage / 2;

        } else if (align == PrintCanvas.ALIGN.RIGHT) {

        } else if (align == PrintCanvas.ALIGN.LEFT) {
            this.currentX = this.currentX + 20 - percentage;
        }
    }


    /**
     * Convert percentage value to integer.
     *
     * @param p is value for caculate
     * @return Interger
     */
    public int calculatePercentage(int p) {
        // Truncates toward zero; for example 33% of 400 gives 132.
        double x = (double) p / 100 * (double) width;
        return (int) x;
    }

    /**
     * Writing column with align.
     *
     * @param align for column data.
     * @param text  you want to write.
     * @param x     place
     * @param w     is width of the column
     */
    public void writeTextAlign(ALIGN align, String text, int x, int w) {
        // A column narrower than its 20 px gap has no room, not a negative one.
        w = Math.max(0, w);
        if (align == PrintCanvas.ALIGN.CENTER) {
            writeTextCenter(text, w, x);
        } else if (align == PrintCanvas.ALIGN.RIGHT) {
            writeTextRight(text, w, x);
        } else if (align == PrintCanvas.ALIGN.LEFT) {
            writeTextLeft(text, w, x);
        }
    }


    /**
     * Writing text with center align on current XY place
     *
     * @param text is data want to write.
     * @param w    is text's width
     * @param x    is text's x-most place
     */
    private void writeTextCenter(String text, int w, int x) {
        writeCenterRecursive(text, w, x);

    }

    /**
     * Writing text with left align on current XY place
     *
     * @param text is data want to write.
     * @param w    is text's width
     * @param x    is text's x-most place
     */
    private void writeTextLeft(String text, int w, int x) {
        writeLeftRecursive(text, w, x);
    }

    /**
     * Writing text with right align on current XY place
     *
     * @param text is data want to write.
     * @param w    is text's width
     * @param x    is text's x-most place
     */
    private void writeTextRight(String text, int w, int x) {
        writeRightRecursive(text, w, x);
    }

    /**
     * Writing recursively text with center align on current XY place
     *
     * @param text is data want to write.
     * @param w    is text's width
     * @param x    is text's x-most place
     */
    private void writeCenterRecursive(String text, int w, int x) {
        // Wraps by a fixed character count, not measured width, so words can be cut and a chunk
        // may still be wider than w.
        int c = getCapableTextCount(w);
        Log.e(tag, "Txt count " + c);
        Log.e(tag, "Width :" + w);
        Log.e(tag, "Text :" + text);
        // Clamp so substring never runs past the end of the text.
        if (c > text.length()) {
            c = text.length();
        }
        if (paintC.measureText(text) > w) {
            writeTextLn(ALIGN.CENTER, text.substring(0, c), x, tempY);
            writeCenterRecursive(text.substring(c, text.length()), w, x);
        } else {
            writeTextLn(ALIGN.CENTER, text, x, tempY);
        }
    }

    /**
     * Writing recursively text with left align on current XY place
     *
     * @param text is data want to write.
     * @param w    is text's width
     * @param x    is text's x-most place
     */
    private void writeLeftRecursive(String text, int w, int x) {
        int c = getCapableTextCount(w);
        if (c > text.length()) {
            c = text.length();
        }
        if (paintL.measureText(text) > w) {
            writeTextLn(ALIGN.LEFT, text.substring(0, c), x, tempY);
            writeLeftRecursive(text.substring(c, text.length()), w, x);
        } else {
            writeTextLn(ALIGN.LEFT, text, x, tempY);
        }
    }

    /**
     * Writing recursively text with right align on current XY place
     *
     * @param text is data want to write.
     * @param w    is text's width
     * @param x    is text's x-most place
     */
    private void writeRightRecursive(String text, int w, int x) {
        int c = getCapableTextCount(w);
        if (c > text.length()) {
            c = text.length();
        }
        if (paintR.measureText(text) > w) {
            writeTextLn(ALIGN.RIGHT, text.substring(0, c), x, tempY);
            writeRightRecursive(text.substring(c, text.length()), w, x);
        } else {
            writeTextLn(ALIGN.RIGHT, text, x, tempY);
        }
    }

    /**
     * Writing text at next line.
     * @param align  is align for data
     * @param text is value for writing
     * @param x is text x most place
     * @param y is text y most place
     */
    private void writeTextLn(ALIGN align, String text, int x, int y) {

        // Baseline sits one gap plus one text height below tempY; increaseY then advances tempY by
        // the same amount, so the next line starts at this baseline.
        y = y + (yGap + textSize);
        increaseY(textSize);
        Log.e(tag, text);
        if (align == PrintCanvas.ALIGN.CENTER) {
            canvas.drawText(text, x, y, paintC);
        } else if (align == PrintCanvas.ALIGN.LEFT) {
            canvas.drawText(text, x, y, paintL);
        } else if (align == PrintCanvas.ALIGN.RIGHT) {
            canvas.drawText(text, x, y, paintR);
        }

    }

    /**
     * Writing text to canvas.
     * @param a is align for text, left center and right
     * @param text is text which want to add
     * @param x is x-most place
     * @param y is y-most place
     */
    private void writeText(ALIGN a, String text, int x, int y) {
        if (a == PrintCanvas.ALIGN.CENTER) {
            canvas.drawText(text, x, y, paintC);
        } else if (a == PrintCanvas.ALIGN.LEFT) {
            canvas.drawText(text, x, y, paintL);
        } else if (a == PrintCanvas.ALIGN.RIGHT) {
            canvas.drawText(text, x, y, paintR);
        }
    }


    /**
     * Calculate available text count
     *
     * @param w is the available width for text
     * @return int
     */
    private int getCapableTextCount(int w) {
        // Assumes about 15 px per character; a 180 px column allows 12 characters per line, and a
        // column under 15 px still takes one, so wrapping always moves on.
        return Math.max(1, w / 15);
    }

    /**
     * get bitmap
     *
     * @return Bitmap
     */
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Get byte data for printing
     *
     * @return byte[]
     */
    public byte[] getPrintableImage() {


        // Converts the whole bitmap, including the blank area below the last line.
        return new PrintImage(bitmap).getPrintImageData();
    }

    /**
     * Drawing diagonal water mark.
     * Default text is "P.A.I.D"
     */
    public void drawWaterMarkDiagonal() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        paint.setStyle(Paint.Style.STROKE);
        Rect textBounds = new Rect();
        paint.getTextBounds("P.A.I.D", 0, 7, textBounds);
        int x = width / 2 - (int) (paint.measureText("P.A.I.D") / 2);
        int y = bitmap.getHeight() / 2;
        // These two translations cancel; the rotation is undone by restore once the mark is drawn.
        canvas.translate(x, y);
        canvas.translate(-x, -y);
        canvas.save();
        canvas.rotate(-45, x + textBounds.exactCenterX(), y + textBounds.exactCenterY());//in desired direction
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawText("P.A.I.D", x, y, paint);
        canvas.restore();

    }

    /**
     * Increasing y position for canvas
     *
     * @param y will be added to old y-value.
     */
    private void increaseY(int y) {

        // tempY is the line being written; currentY only ever grows, so it holds the lowest point
        // reached.
        tempY = tempY + (yGap + y);
        // Resets x to a 20 px margin after every line advance.
        currentX = 20;
        measureY();
        // Grows the bitmap while 100 px of headroom remain; each growth adds 200 px.
        if (tempY >= bitmap.getHeight() - 100) {
            increaseBitmapHeigh();
        }

    }

    private void measureY() {
        if (tempY > currentY) {
            currentY = tempY;
        }
    }

    /**
     * Increasing Height for Bitmap
     */
    private void increaseBitmapHeigh() {
        Bitmap temp = bitmap;

        // Also resets width from papersize.
        bitmap = createBitmapToDraw(bitmap.getHeight() + 200);

        // A new canvas starts with no rotation or translation, so an earlier watermark rotation is
        // not carried over.
        canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawColor(Color.WHITE);
        // Old content is copied at the origin; the extra 200 px stays white.
        canvas.drawBitmap(temp, 0, 0, paint);
        Log.e(tag, "Increasing Bitmap ");
    }

    /**
     * Writing a row.
     *
     * @param row is item for including one row.
     */
    public void writeRow(Row row) {
        trackingY = currentY;
        for (Column c : row.columnList) {

            // Every column starts at the same top, so columns sit side by side.
            tempY = trackingY;
            currentX = c.x;


            Log.e("WIDTH Column", c.getColumnWidth() + " ");

            writeTextAlign(c.align, c.text, c.x, c.getColumnWidth());

        }
        // Continue below the tallest column, because currentY kept the maximum.
        tempY = currentY;
    }

    /**
     * Drawaing Bitmap
     *
     * @param bitmap is want to draw on canvas.
     */
    @SuppressLint("NewApi")
    public void drawBitmap(Bitmap bitmap) {

        Paint paint = new Paint();
        paint.setColor(Color.BLUE);


        paint.setTextSize(90);
        // x centers the width of "P.A.I.D" at size 90, not the passed bitmap; y is the passed
        // bitmap's height divided by 22.
        int x = width;
        paint.getTextBounds("P.A.I.D", 0, 7, new Rect());
        x = width / 2 - (int) (paint.measureText("P.A.I.D") / 2);
        int y = bitmap.getHeight() / 22;
        canvas.translate(x, y);
        canvas.translate(-x, -y);
        paint.setStrokeWidth(0);
        // currentY is not advanced, so later text can draw over the image.
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    /**
     * Draw line on canvas
     */
    public void writeLine() {

        Log.w("LINE ", currentY + " Before increase before draw");
        // Leave a gap above the line before drawing it at currentY.
        this.increaseY(lineSize + yGap);
        Log.w("LINE ", currentY + " After  increase before draw");
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        Log.w("LINE ", currentY + " Before  increase After draw");

        // Dashed line: 5 px dash every 10 px across the full paper width.
        for (int x = 0; x < this.width; x += 10) {
            canvas.drawLine(x, currentY, x + 5, currentY, paint);
        }

        this.increaseY(lineSize);
        Log.w("LINE ", currentY + " After  increase After draw");
    }

    /**
     * Increate y. For write text at next line.
     */
    public void nextLine() {
        this.increaseY(textSize);
    }

    /**
     * change text size
     *
     * @param s size
     */
    public void setTextSize(int s) {
        // Changes the spacing used by nextLine and writeTextLn and the size of the text drawn.
        this.textSize = s;
        paintC.setTextSize(s);
        paintR.setTextSize(s);
        paintL.setTextSize(s);
    }


    //paper size enum
    public enum PAPERSIZE {
        _58MM, _80MM;
    }

    public enum ALIGN {
        CENTER,
        LEFT,
        RIGHT;

    }

    /**
     * To write table. Create table using row.
     * And adding column
     */
    public class Row {
        List<Column> columnList;
        int rowLength = 0;
        /**
         * Columns are laid out left to right from xGap, each one advancing by its pixel width.
         */
        int currentRowX = xGap;

        public Row() {
            columnList = new ArrayList<Column>();
        }

        /**
         * Add new column.
         *
         * @param column will add to table
         */
        public void addColumn(Column column) {
            this.columnList.add(column);
            this.rowLength = rowLength + column.columnWidthPercentage;
            calculateX(column);
            // Percentages over 100 only log a warning; columns still draw past the paper edge.
            if (rowLength > 100) {
                Log.w(tag, "Row width is heigher than the prinable size!!");
            }
        }

        /**
         * Calculating column position to draw column on canvas.
         *
         * @param column is column which want to calculate position.
         */
        private void calculateX(Column column) {
            if (column.align == ALIGN.CENTER) {
                // x is the anchor for the column's alignment; a 50% centered column on 80MM at
                // start 5 gets x = 5 + 140 = 145.
                column.x = currentRowX + column.getColumnWidth() / 2;
                currentRowX = currentRowX + column.getColumnWidth();
            } else if (column.align == ALIGN.RIGHT) {
                column.x = currentRowX + column.getColumnWidth();
                currentRowX = currentRowX + column.getColumnWidth();
            } else if (column.align == ALIGN.LEFT) {
                column.x = currentRowX;
                currentRowX = currentRowX + column.getColumnWidth();
            }
        }

    }

    /**
     * Column for bill . It has text and align value.
     */
    public class Column {
        int x;
        int columnWidthPercentage;
        String text;
        ALIGN align;

        /**
         * Add new column for row. To write table on canvas.
         *
         * @param width is available width for column. Range 0 to 100
         * @param text  is text for column
         * @param align is align for column
         */
        public Column(int width, String text, ALIGN align) {
            this.columnWidthPercentage = width;
            this.text = text;
            this.align = align;

        }

        /**
         * Calcultating data according to exsiting width of the paper
         *
         * @return int
         */
        int getColumnWidth() {
            // Percentage of paper width minus a 20 px gap; 50% on 80MM gives 300 - 20 = 280.
            return calculatePercentage(this.columnWidthPercentage) - 20;
        }


    }


}
