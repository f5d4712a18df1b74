/*
 * Draws a cross as two diagonals over a fixed width-by-height box, in pixels, top-left to
 * bottom-right and top-right to bottom-left. The paint's stroke is the line width, and its colour
 * stays the Paint default until setColor.
 */
package com.tapdaq.adapters.tapdaq.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A cross of the given size, drawn with lines of the given width. */
public class CloseButton extends View
{
	private int		mWidth;
	private int		mHeight;
	private Paint	mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CloseButton(Context context, int width, int height, int lineWidth)
	{
		super(context);
		mWidth = width;
		mHeight = height;
		mPaint.setStrokeWidth(lineWidth);
	}

	public void setColor(int color)
	{
		mPaint.setColor(color);
		// invalidate makes a colour set after the view is shown redraw at once.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawLine(0, 0, mWidth, mHeight, mPaint);
		canvas.drawLine(mWidth, 0, 0, mHeight, mPaint);
	}
}
