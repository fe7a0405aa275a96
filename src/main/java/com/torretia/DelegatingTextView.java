/*
 * A TextView that mirrors itself onto innerView. Measuring copies its text into innerView, layout
 * bounds and layout params are passed on unchanged, and drawing paints innerView first with this
 * view's own text on top. innerView must be set before any of these methods run.
 */
package com.torretia;

import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

public class DelegatingTextView extends TextView
{   
    public TextView innerView;
    
    protected DelegatingTextView()
    {
        super(null);
    }
    
    public void onDraw(Canvas canvas)
    {
        innerView.draw(canvas);
        super.onDraw(canvas);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        innerView.layout(left, top, right, bottom);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence innerViewText = innerView.getText();
        // Copies only when the text differs, so repeated measure passes don't keep calling
        // postInvalidate.
        if((innerViewText == null) || !innerViewText.equals(getText()))
        {
            innerView.setText(getText());
            postInvalidate();
        }
        innerView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        innerView.setLayoutParams(params);
    }

}
