/*
 * Builds a FlowLayout with side padding and three same-sized red children, measures it at a fixed
 * width with a free height, and lays it out at the size it measured. It then checks where each
 * child landed and reads pixels from a bitmap it was drawn into. This shows the third child is
 * both placed on a second row and painted there.
 */
package com.android.yooyang.wedget.wraplayout;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search keys and tag chips: a child that no longer fits its row starts the next one. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void childThatDoesNotFitWrapsToTheNextRowAndIsDrawnThere() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        flow.setPadding(10, 0, 10, 0);
        View[] chips = new View[3];
        for (int i = 0; i < chips.length; i++) {
            chips[i] = new View(RuntimeEnvironment.getApplication());
            chips[i].setBackgroundColor(Color.RED);
            // With the 5 px right margin, each chip takes 120 + 5 = 125 px of row width.
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(120, 40);
            lp.rightMargin = 5;
            flow.addView(chips[i], lp);
        }
        // The width is fixed at 270, and the height is left unspecified, so the layout sets its
        // own height from its rows: two rows of 40 give 80.
        flow.measure(MeasureSpec.makeMeasureSpec(270, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());

        // 250 px inside the padding: two chips of 125 fit exactly, the third wraps.
        assertEquals(80, flow.getMeasuredHeight());
        assertEquals(10, chips[0].getLeft());
        // The second chip starts at 10 + 125 = 135 and ends at 260, which is exactly the right
        // padding edge, so it stays on row one.
        assertEquals(135, chips[1].getLeft());
        assertEquals(0, chips[1].getTop());
        assertEquals(10, chips[2].getLeft());
        assertEquals(40, chips[2].getTop());

        Bitmap bitmap = Bitmap.createBitmap(270, 80, Bitmap.Config.ARGB_8888);
        flow.draw(new Canvas(bitmap));
        // The pixel (20, 60) lies inside the third chip (x 10 to 130, y 40 to 80). The pixel (200,
        // 60) lies beside it on row two, where nothing is drawn, so it stays transparent (0).
        assertEquals(Color.RED, bitmap.getPixel(20, 60));
        assertEquals(0, bitmap.getPixel(200, 60));
    }
}
