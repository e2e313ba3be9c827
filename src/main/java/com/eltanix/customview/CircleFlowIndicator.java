package com.eltanix.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.eltanix.StyleableAttrs;

public class CircleFlowIndicator extends View implements FlowListener, Animation.AnimationListener {

   /**
    * The style of the indicator
    *
    * FILL: Filled indicator
    * STROKE: Stroked indicator
    * 
    */
	
   static final int STYLE_STROKE = 0x00;
   static final int STYLE_FILL = 0x01;

   /**
    * Slide mode
    *
    * NONE: Stays visible
    * 
    */
   
   static final int SLIDE_NONE = 0x00;
   
   /**
    * Initialize with default values
    */
   private float dotRadius = 4;
   /**
    * Default centre-to-centre spacing is three radii. Radius 4 gives 12, leaving a gap of 4
    * between dots of diameter 8.
    */
   private float dotSpacing = dotRadius *2f + dotRadius;
   private float selectedRadiusExtra = 0.5f;
   int slideMode = SLIDE_NONE;
   private IndicatorFadeTask animTask;

   /**
    * The paint used for drawing the inactive indicator
    */
   private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

   /**
    * The paint used for drawing the active indicator
    */
   private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

   /**
    * The view flow attached to this indicator
    */
   private ViewFlow viewFlow;

   /**
    * The current scroll offset
    */
   private int currentOffset = 0;

   /**
    * The current view width
    */
   private int flowWidth = 0;

   /**
    * Listener notified about the fade-out animation
    */
   public Animation.AnimationListener animationListener = this;

   /**
    * The fade-out animation
    */
   Animation fadeAnimation;

   /**
    * Creates a new indicator
    *
    * @param context A context instance
    */
   public CircleFlowIndicator(Context context) {
       super(context);
       setupPaints(Color.WHITE, Color.WHITE, STYLE_FILL, STYLE_STROKE); 
   }
   
   /**
    * Creates a new indicator
    *
    * @param context A context instance
    */
   public CircleFlowIndicator(Context context, AttributeSet attrs) {
	   super(context, attrs);
	   // Attribute indices are positions in StyleableAttrs.attrIdsA, so reordering that
	   // array changes what each read returns. The inactive color defaults to translucent white
	   // here, not the opaque white of the one-argument constructor.
	   TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.attrIdsA);
	   int activeStyle = array.getInt(6, STYLE_FILL);
	   int activeColor = array.getColor(0, Color.WHITE);
	   int inactiveStyle = array.getInt(5, STYLE_STROKE);
	   int inactiveColor = array.getColor(1, 0x44FFFFFF);
	   dotRadius = array.getDimension(2, 4);
	   // The spacing default uses the radius just read, so this must stay after the radius read.
	   dotSpacing = array.getDimension(7, dotRadius * 2 + dotRadius);
	   selectedRadiusExtra = array.getDimension(8, 0.5f);
	   slideMode = array.getInt(4, SLIDE_NONE);
	   setupPaints(activeColor, inactiveColor, activeStyle, inactiveStyle);

       
   }
   
   /**
    * Start the slide task if not already running
    */
   private void startSlideTask() {
      // Only modes above SLIDE_NONE fade. A task still running has its counter reset instead of a
      // second task being started.
      if (slideMode > SLIDE_NONE) {
         if (animTask == null
               || !animTask.run) {
            animTask = new IndicatorFadeTask(this);
            animTask.execute();
         } else {
            animTask.resetCounter();
         }
      }
   }

   /**
    * Setup the paints used for this view
    *
    * @param fillColor The active indicator color
    * @param strokeColor The inactive indicator color
    * @param mFillStyle The style of the active indicator
    * @param mStrokeStyle The style of the inactive indicators
    */
   private void setupPaints(int fillColor, int strokeColor, int mFillStyle, int mStrokeStyle) {

      // Any style other than STYLE_FILL strokes the inactive dots. For the active dot it is the
      // reverse: anything other than STYLE_STROKE fills.
      switch (mStrokeStyle) {
	      case STYLE_FILL:
		         inactivePaint.setStyle(Paint.Style.FILL);
		    break;
	      default:
		         inactivePaint.setStyle(Paint.Style.STROKE);
		    break;
      }
      inactivePaint.setColor(strokeColor);
      
      switch (mFillStyle) {
          case STYLE_STROKE:
             activePaint.setStyle(Paint.Style.STROKE);
          break;
          default:
          	activePaint.setStyle(Paint.Style.FILL);
          break;
      }
      activePaint.setColor(fillColor);
      
      
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void onPageSelected(int position) {
      // Shows the indicator again after the fade's end set it GONE.
      this.setVisibility(VISIBLE);
      startSlideTask();

      // Requires onFlowAttached to have set viewFlow first.
      flowWidth = viewFlow.getWidth();

      int viewsInWindow = viewFlow.getViewsCount()
            * flowWidth;

      // A zero count or zero width would make the modulus zero, so the position is used unreduced.
      // With 3 views of width 480 the modulus is 1440.
      if (viewsInWindow != 0) {
         currentOffset = position % (viewFlow.getViewsCount() * flowWidth);
      } else {
         currentOffset = position;
      }
      this.invalidate();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      // Three placeholder dots are drawn until a flow is attached.
      int count = 3;
      if (viewFlow != null) {
         count = viewFlow.getViewsCount();
      }

      //Draw the inactive circles
      for (int iLoop = 0; iLoop < count; iLoop++) {
         canvas.drawCircle(getPaddingLeft() + dotRadius + iLoop*dotSpacing+0,
               getPaddingTop() + dotRadius,
               dotRadius,
               inactivePaint);
      }
      //Draw the active circle according to the current scroll
      float cx = (flowWidth != 0) ? (currentOffset * dotSpacing / flowWidth) : 0;
      // Drawn after the inactive dots so it paints over them, larger by selectedRadiusExtra.
      canvas.drawCircle(
            getPaddingLeft()
            + dotRadius + cx+0 ,
            getPaddingTop()
                  + dotRadius,
            dotRadius + selectedRadiusExtra,
            activePaint);
   }

   
   
   /**
    * {@inheritDoc}
    */
   @Override
   protected void onMeasure(int widthSpec, int heightSpec) {
      int measuredWidth, measuredHeight;
      int widthMode = MeasureSpec.getMode(widthSpec);
      int widthSize = MeasureSpec.getSize(widthSpec);
      if (widthMode == MeasureSpec.EXACTLY) {
         measuredWidth = widthSize;
      } else {
    	  int count = 3;
    	  
          if (viewFlow != null) {
             count = viewFlow.getViewsCount();
          }
		   // Width is count diameters plus count-1 gaps, padding and 1 pixel. Three dots of radius
		   // 4 with spacing 12 give 24 + 8 + 1 = 33 plus padding. AT_MOST caps this at the offered
		   // size.
		   float dotDiameter = dotRadius * 2;
		   
		    //Width of all circles
		    measuredWidth = (int)(
		            getPaddingLeft()
		               + getPaddingRight()
		               + (count * 2 * dotRadius)
		               + ((count - 1) * (dotSpacing - dotDiameter))
		               + 1);
		    if(widthMode == MeasureSpec.AT_MOST) {
		    	measuredWidth = Math.min(measuredWidth, widthSize);
		    }
      }
      
      int heightMode = MeasureSpec.getMode(heightSpec);
      int heightSize = MeasureSpec.getSize(heightSpec);
      // Height is one diameter plus vertical padding and 1 pixel, capped under AT_MOST.
      if(heightMode == MeasureSpec.EXACTLY) {
        measuredHeight = heightSize;
      } else {
         //Measure the height
         measuredHeight = (int)(2 * dotRadius + getPaddingTop() + getPaddingBottom() + 1);
         //Respect AT_MOST value if that was what is called for by measureSpec
         if(heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(measuredHeight, heightSize);
         }
      }
      setMeasuredDimension(measuredWidth, measuredHeight);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void onFlowAttached(ViewFlow view) {
	   	// The flow may not be laid out yet. Its width can then be 0, which leaves the active dot
	   	// on the first position.
	   	startSlideTask();
	   	viewFlow = view;
     		flowWidth = viewFlow.getWidth();
  		invalidate();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void onAnimationEnd(Animation animation) {
      // Hides the indicator entirely once the fade ends. onPageSelected brings it back.
      setVisibility(GONE);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void onAnimationStart(Animation animation) {
   }
}
