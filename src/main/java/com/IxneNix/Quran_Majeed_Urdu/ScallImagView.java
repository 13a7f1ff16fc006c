/*
 * An ImageView that keeps the drawable's aspect ratio during measuring. When one measured size is
 * zero, it derives that side from the drawable's intrinsic width and height.
 */
package com.IxneNix.Quran_Majeed_Urdu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ScallImagView extends ImageView {

	public ScallImagView(Context context) {
		   super(context);
	   }

	   public ScallImagView(Context context, AttributeSet attrs) {
		   super(context, attrs);
	   }

	   public ScallImagView(Context context, AttributeSet attrs, int defStyle) {
		   super(context, attrs, defStyle);
	   }

	   
	    @Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
		   try
		   {
			   Drawable d = getDrawable();     
			   // With no drawable the view measures 0 by 0.
			   if (d == null)
			   {
				   setMeasuredDimension(0, 0);
			   }
			   else 
			   {
				   final int width = View.MeasureSpec.getSize(widthMeasureSpec);
				   final int height = View.MeasureSpec.getSize(heightMeasureSpec);
				   
				   // Both sizes zero are reported as is.
				   if(height==0&& width==0)
				   {
					   setMeasuredDimension(width, height);  
				   }
				   else if(height==0)
				   {
					   // Integer math truncates. For example, width 300 with a 600×400 drawable
					   // gives 300*400/600 = 200.
					   int height2= (width * d.getIntrinsicHeight()/ d.getIntrinsicWidth());
					   setMeasuredDimension(width, height2);   
				   }
				   else if(width==0)
				   {
					   int width2 = (height * d.getIntrinsicWidth() / d.getIntrinsicHeight());
					   setMeasuredDimension(width2, height);   
				   }
				   else
				   {
					   // With both sizes nonzero they are used directly, without any aspect
					   // correction.
					   setMeasuredDimension(width, height);   
				   }                   
			   }            
		   }
		   catch(Exception e)
		   {
			   // Any exception, such as division by a zero intrinsic size, falls back to
			   // ImageView's normal measuring.
			   super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		   }
		}
	
	
}
