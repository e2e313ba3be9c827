/*
 * Shows a bitmap that can be pinched, double-tapped, dragged and flung, using three matrices.
 * baseMatrix fits and centres the bitmap, supportMatrix collects zoom and pan in view coordinates,
 * and their product becomes displayMatrix, which onDraw uses. Touches feed a ScaleGestureDetector
 * and, outside a pinch, a GestureDetector, whose listeners call zoomAt, translateBy, center,
 * startFling and animateZoomTo. setImageBitmap needs a laid-out view and otherwise waits for
 * onLayout.
 */
package com.eltanix.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

//缩放图像
public class ZoomableImageView extends View {

    // 图片显示画笔
    private Paint paint;

    // 图形控制
    ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    OnCloseListener singleTapListener;

    // 变形矩阵
    private Matrix baseMatrix = new Matrix();
    /**
     * Holds only zoom and pan, so getScale reads 1 at the fitted size that baseMatrix gives.
     */
    private Matrix supportMatrix = new Matrix();
    /**
     * Scratch result of getCombinedMatrix, overwritten on every call.
     */
    private Matrix combinedMatrix = new Matrix();
    private Matrix displayMatrix = new Matrix();
    private float[] matrixValues = new float[9];

    // 图片位图
    private Bitmap bitmap;

    // 图像控件宽度、高度
    private int viewWidth = -1;
    private int viewHeight = -1;

    // 控件尚未布局时延后执行的操作
    private Runnable pendingAction = null;

    // 250毫秒内的重复绘制不使用高质量画笔，稍后再补绘一次
    private Runnable invalidateRunnable = null;
    private double lastDrawTime = 0;

    // 当前最大缩放量
    private float maxScale;

    // 惯性滑动动画
    Runnable animationRunnable = null;

    public ZoomableImageView(Context context) {
        super(context);
        this.init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        // 初始化图像显示画笔
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        // 强制刷新
        invalidateRunnable = new Runnable() {
            public void run() {
                postInvalidate();
            }
        };

        // 初始化图形控制
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
    }

    /**
     * 将图片基础矩阵调整到正中显示
     * 
     * @param bitmap
     * @param matrix
     */
    private void fitAndCenter(Bitmap bitmap, Matrix matrix) {
        float viewWidth = (float)getWidth();
        float viewHeight = (float)getHeight();

        matrix.reset();
        // Each ratio is capped at 1 and the smaller is used, so the bitmap fits inside and is
        // never enlarged. Example: 4000×3000 in 1000×1500 gives 0.25 and 0.5, so scale 0.25, a
        // 1000×750 image shifted down (1500 − 750) / 2 = 375.
        float widthScale = Math.min(viewWidth / (float)bitmap.getWidth(), 1.0f);
        float heightScale = Math.min(viewHeight / (float)bitmap.getHeight(), 1.0f);
        float scale = widthScale > heightScale ? heightScale : widthScale;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - ((float)bitmap.getWidth() * scale)) / 2F,
                (viewHeight - ((float)bitmap.getHeight() * scale)) / 2F);
    }

    /**
     * 设置渲染矩阵，并强制渲染图片
     * 
     * @param m
     */
    private void updateDisplayMatrix(Matrix m) {
        if (m != null && m.isIdentity()) {
            m = null;
        }
        // Copies and invalidates only when the drawn matrix would change: both identity, or m
        // equal to the current matrix, skip the redraw. Matrix.set(null) resets to identity.
        if ((m != null || !this.displayMatrix.isIdentity())
                && ((m == null) || this.displayMatrix.equals(m) == false)) {
            this.displayMatrix.set(m);
            this.invalidate();
        }
    }

    /**
     * 三次缓出曲线
     * 
     * @param time
     * @param change
     * @param duration
     * @return
     */
    private static float easeOut(float time, float change, float duration) {
        // Cubic ease-out from 0 at time 0 to change at time = duration; halfway, t = −0.5 gives
        // 0.875 × change.
        float t = time / duration - 1.0F;
        return (t * (t * t) + 1.0F) * change + 0.0F;
    }

    /**
     * 获取综合矩阵（基础矩阵 + 支撑矩阵）
     * 
     * @return
     */
    private Matrix getCombinedMatrix() {
        // Base first, then support via postConcat, so zoom and pan act on the fitted image in view
        // coordinates. The same object is returned each time.
        combinedMatrix.set(baseMatrix);
        combinedMatrix.postConcat(supportMatrix);
        return combinedMatrix;
    }

    /**
     * 调整图片置中
     */
    protected final void center() {
        if (bitmap == null) {
            return;
        }

        float deltaY = 0.0f;
        float deltaX = 0.0f;

        // 获取综合矩阵
        Matrix m = this.getCombinedMatrix();

        // 获取矩阵并计算宽高
        float[] points = new float[4];
        points[0] = 0;
        points[1] = 0;
        points[2] = (float)bitmap.getWidth();
        points[3] = (float)bitmap.getHeight();
        m.mapPoints(points);
        float viewHeight = (float)this.getHeight();
        float viewWidth = (float)this.getWidth();
        float bitmapWidth = points[2] - points[0];

        //-- Y轴方向居中
        float bitmapHeight = points[3] - points[1];
        // Per axis, a smaller image is centred and a larger one moves only if an edge sits inside
        // the view. Example: view height 1000 and image height 600 at top 100 give deltaY = 200 −
        // 100 = 100.
        if (bitmapHeight < viewHeight) {
            deltaY = (viewHeight - bitmapHeight) / 2F - points[1];
        } else if (points[1] > 0.0F) {
            deltaY = -points[1];
        } else if (points[3] < viewHeight) {
            deltaY = viewHeight - points[3];
        } else {
            deltaY = 0.0F;
        }

        //-- X轴方向居中
        if (bitmapWidth < viewWidth) {
            deltaX = (viewWidth - bitmapWidth) / 2.0F - points[0];
        } else if (points[0] > 0.0F) {
            deltaX = -points[0];
        } else if (points[2] < viewWidth) {
            deltaX = viewWidth - points[2];
        } else {
            deltaX = 0.0F;
        }

        this.translateBy(deltaX, deltaY);
        this.updateDisplayMatrix(this.getCombinedMatrix());
    }

    /**
     * 缩放至指定比例
     * 
     * @param x
     * @param y
     * @param scale
     */
    protected final void zoomAt(float scale, float x, float y) {
        if (scale > maxScale) {
            scale = maxScale;
        }
        float mCurrent = getScale();
        // supportMatrix is only ever scaled equally on both axes and translated, so multiplying by
        // scale / current lands exactly on scale. At 2, asking for 3 post-scales by 1.5 about (x,
        // y), which stays fixed.
        float newDeltaScale = scale / mCurrent;
        this.supportMatrix.postScale(newDeltaScale, newDeltaScale, x, y);
        this.updateDisplayMatrix(this.getCombinedMatrix());
        this.center();
    }

    /**
     * 移动图像
     * 
     * @param deltaX
     * @param deltaY
     */
    protected final void translateBy(float deltaX, float deltaY) {
        this.supportMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 指定时间内惯性滑移
     * 
     * @param velocityX
     * @param velocityY
     */
    protected final void startFling(float velocityX, float velocityY) {
        final long startTime = System.currentTimeMillis();
        final float sx = velocityX, sy = velocityY;
        // Kept in the field so ZoomGestureListener.onScroll can remove it from the queue. Each
        // frame applies only the change since the previous one, so the moves sum to sx and sy by
        // 300 ms.
        animationRunnable = new Runnable() {

            final float duration = 300;

            float lastX = 0;
            float lastY = 0;

            public void run() {
                long nowTime = System.currentTimeMillis();
                float currentMs = Math.min(duration, nowTime - startTime);

                float offsetX = easeOut(currentMs, sx, duration);
                float offsetY = easeOut(currentMs, sy, duration);

                translateBy(offsetX - lastX, offsetY - lastY);
                center();
                lastX = offsetX;
                lastY = offsetY;
                if (currentMs < duration) {
                    post(this);
                }
            }
        };
        this.post(animationRunnable);
    }

    /**
     * 指定时间内缩放
     * 
     * @param scale
     * @param centerX
     * @param centerY
     */
    protected final void animateZoomTo(float scale, final float centerX, final float centerY) {
        final float TIME = 200;
        // Linear over 200 ms. Going from 1 to 3 steps 0.01 per ms, so after 100 ms the target is
        // 2; the last run uses exactly 200 ms and lands on 3.
        final float incrementPerMs = (scale - this.getScale()) / TIME;
        final float originalScale = this.getScale();
        final long startTime = System.currentTimeMillis();
        this.post(new Runnable() {

            public void run() {
                long now = System.currentTimeMillis();
                float currentMs = Math.min(TIME, now - startTime);
                float target = originalScale + (incrementPerMs * currentMs);
                zoomAt(target, centerX, centerY);
                if (currentMs < TIME) {
                    post(this);
                }
            }
        });
    }

    /**
     * 获取最大缩放比例
     */
    protected final float getMaxScale() {
        if (bitmap == null) {
            return 1;
        }
        // 16 times the larger bitmap-to-view ratio. A 4000×3000 bitmap in a 1000×1500 view gives
        // max(4, 2) × 16 = 64. It never falls below the double-tap target, three times getMinScale.
        return Math.max(Math.max((float)bitmap.getWidth() / viewWidth, (float)bitmap.getHeight() / viewHeight) * 16f, getMinScale() * 3f);
    }

    /**
     * 获取图片下限阀值缩放度
     */
    public final float getMinScale() {
        // Fitted size, never below 1. Since fitAndCenter never enlarges, 500×500 in 1000×1500 gets
        // minimum min(2, 3) = 2 and setImageBitmap zooms it to fill the width, while a larger
        // bitmap gets 1.
        if (bitmap != null) {
            return Math.max(Math.min((float)viewWidth / bitmap.getWidth(), (float)viewHeight / bitmap.getHeight()), 1f);
        }
        return 1f;
    }

    public final float getScale() {
        float r = 1;
        if (bitmap != null) {
            this.supportMatrix.getValues(matrixValues);
            r = matrixValues[Matrix.MSCALE_X];
        }
        return r;
    }

    /**
     * 设置单击时监听器
     * 
     * @param listener
     */
    public final void setSingleTapListener(OnCloseListener listener) {
        this.singleTapListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null != bitmap && !bitmap.isRecycled()) {
            // A draw within 250 ms of the last filtered one skips the paint and pushes
            // invalidateRunnable 250 ms ahead, cancelling the earlier post. Once redraws stop, a
            // final filtered draw follows.
            boolean drawAll = System.currentTimeMillis() - lastDrawTime > 250;

            // 判断是否进行后台渲染还是立即渲染
            if (drawAll) {
                canvas.drawBitmap(bitmap, displayMatrix, paint);
                lastDrawTime = System.currentTimeMillis();
            } else {
                canvas.drawBitmap(bitmap, displayMatrix, null);
                this.removeCallbacks(invalidateRunnable);
                this.postDelayed(invalidateRunnable, 250);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = right - left;
        this.viewHeight = bottom - top;
        // Replays a setImageBitmap made before layout. It is cleared before running, so if the
        // width is still 0 the call can store itself again.
        Runnable doAction = pendingAction;
        if (doAction != null) {
        	pendingAction = null;
            doAction.run();
        }
        if (bitmap != null) {
            fitAndCenter(this.bitmap, baseMatrix);
            this.updateDisplayMatrix(this.getCombinedMatrix());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event; the gesture detector is skipped during a pinch so
        // the pinch is not also read as a drag. Returning true keeps the rest of each gesture
        // coming.
        if (null != bitmap) {
            scaleDetector.onTouchEvent(ev);
            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(ev);
            }
        }
        return true; // indicate event was handled
    }

    /**
     * 设置图像
     * 
     * @param bitmap
     */
    public final void setImageBitmap(final Bitmap bitmap) {
        // Without a width there is nothing to fit against, so the call waits in pendingAction for
        // onLayout; a later early call replaces it.
        if (this.getWidth() <= 0) {
            pendingAction = new Runnable() {
                public void run() {
                    setImageBitmap(bitmap);
                }
            };
            return;
        }

        if (bitmap != null) {
            fitAndCenter(bitmap, baseMatrix);
            this.bitmap = bitmap;
        } else {
            this.baseMatrix.reset();
            this.bitmap = bitmap;
        }

        // Previous zoom and pan are dropped. maxScale is computed before zoomTo because zoomAt
        // caps by that field.
        this.supportMatrix.reset();
        this.updateDisplayMatrix(this.getCombinedMatrix());

        this.maxScale = getMaxScale();
        this.zoomTo(this.getMinScale());
    }

    /**
     * 缩放至指定比例
     * 
     * @param scale
     */
    public final void zoomTo(float scale) {
        float centerX = (float)getWidth() / 2F;
        float centerY = (float)getHeight() / 2F;
        this.zoomAt(scale, centerX, centerY);
    }
}
