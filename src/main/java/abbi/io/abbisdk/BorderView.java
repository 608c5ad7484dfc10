/*
 * Draws a stroked rectangle outline on a view that fills its parent. Callers set the rectangle and
 * color from outside, and each setter invalidates the view so the outline redraws. Nothing is
 * drawn while the rectangle is null.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class BorderView extends View{

    public @Nullable RectF rect;
    public Paint paint = new Paint();

    public BorderView(Context context, int borderSize) {
        super(context);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is borderSize pixels; a stroked rect straddles its edges, so about half the
        // width falls outside the rectangle.
        paint.setStrokeWidth(borderSize);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws the view's normal content first so the outline paints on top of it.
        super.draw(canvas);
        if (rect != null) {
            canvas.drawRect(rect, paint);
        }
    }

    public int getColor() {
        return paint.getColor();
    }

    public @Nullable RectF getRect() {
        return rect;
    }

    public void setBorderColor(int color) {
        this.paint.setColor(color);
        this.invalidate();
    }

    public void setRect(RectF rect) {
        this.rect = rect;
        this.invalidate();
    }
}
