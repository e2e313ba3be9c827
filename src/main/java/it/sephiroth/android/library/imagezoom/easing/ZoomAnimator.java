/*
 * Drives a 250 ms animation on a Handler bound to the thread that built the animator, feeding
 * eased values to an AnimationListener. start creates the Easing class by reflection and finds its
 * method named after the EaseType (easeIn, easeOut, easeInOut or easeNone) taking four doubles. It
 * then sets the 0-to-1 range and posts frameUpdater 16 ms ahead. Each run calls that method with
 * elapsed time, start value, end value and duration, stores the result, and either reports it and
 * reposts itself on the next 16 ms boundary or calls onEnd and clears running, which blocks a
 * second start until then.
 */
package it.sephiroth.android.library.imagezoom.easing;

import android.os.Handler;
import android.os.SystemClock;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ZoomAnimator {
    Easing      easing;
    Method      easingMethod;
    AnimationListener listener;
    /**
     * When set, listeners get endValue minus the eased value, so a 0-to-1 curve is reported as
     * 1-to-0.
     */
    boolean     reversed;
    double      startValue;
    double      currentValue;
    double      endValue;
    int         duration;
    long        startTime;
    /**
     * True from a successful start until the frame that calls onEnd; start returns early while it
     * is set.
     */
    boolean     running;
    
    /**
     * Lazily built table from EaseType ordinal to the case numbers used in findEasingMethod.
     */
    private static int[] modeOrdinalCache;
    
    /**
     * Reads the fields start filled in, so start must set all of them before posting this
     * runnable.
     */
    Runnable frameUpdater = new Runnable() {
        public final void run() {
            
            long startTime = ZoomAnimator.this.startTime;
            final long duringTime = (SystemClock.uptimeMillis()) - startTime;
            
            double duringValue = ZoomAnimator.this.currentValue;
            try {
                // Reflection call; for EaseOutCubic.easeOut this yields start + c·((t/d−1)^3+1)
                // with c = end − start.
                duringValue = ((Double) easingMethod.invoke(easing, duringTime, startValue, endValue, duration)).doubleValue();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // A reflection failure drops the frame with no repost and no onEnd, so running
                // stays true and later start calls return early.
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return;
            }
            ZoomAnimator.this.currentValue = duringValue;
            
            // next frame time, aligned to 16 ms steps from the start time
            final int frameCount = (int) (duringTime / 16L) + 1;
            // Example: startTime 1000 and elapsed 35 give frameCount 35/16+1 = 3, so the next
            // frame is at 1048.
            final long fraquestTime = startTime + frameCount * 16;
            // The frame whose elapsed time reaches 250 ms reports no value; it only calls onEnd.
            if (duringTime < ZoomAnimator.this.duration) {
                // With the 0-to-1 range an eased 0.25 is reported as 0.75.
                listener.onUpdate(reversed ? endValue - duringValue : duringValue);
                handler.postAtTime(this, fraquestTime);
            } else {
                listener.onEnd();
                running = false;
            }            
        }
    };
    final Handler handler = new Handler();
    
    public ZoomAnimator(AnimationListener listener) {
        this.listener = listener;
    }
    
    /**
     * Needs an accessible no-argument constructor; on failure returns null and start gives up
     * silently.
     */
    private static final Easing createEasing(Class<? extends Easing> easingType) {
        try {
            return easingType.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    // returns the method of the easing that is named after the ease type
    private static Method findEasingMethod(Easing easing, EaseType mode) {
        String methodName = null;
        
        // The case numbers come from modeOrdinals, so this switch does not rely on the order of
        // the enum constants.
        switch (modeOrdinals()[mode.ordinal()]) {
            case 1: {
                methodName = "easeIn";
                break;
            }
            case 2: {
                methodName = "easeOut";
                break;
            }
            case 3: {
                methodName = "easeInOut";
                break;
            }
            case 4: {
                methodName = "easeNone";
                break;
            }
        }
        
        Method easingMethod = null;
        if (methodName != null) {
            try {
                // getMethod finds only public methods with four double parameters; a class without
                // one, such as EaseOutQuart, which only declares ease, yields null and start does
                // not animate.
                easingMethod = easing.getClass().getMethod(methodName, double.class, double.class, double.class, double.class);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } 
        
        return easingMethod;
    }
    
    private static int[] modeOrdinals() {
        if (modeOrdinalCache == null) {
            final int[] modeOrdinal = new int[EaseType.values().length];
            try {
                // Each slot is guarded by NoSuchFieldError; a constant missing at run time leaves
                // its slot 0, which matches no case and gives a null method.
                modeOrdinal[EaseType.EaseIn.ordinal()] = 1;
            } catch (NoSuchFieldError e) { }
            try {
                modeOrdinal[EaseType.EaseInOut.ordinal()] = 3;
            } catch (NoSuchFieldError e) { }
            try {
                modeOrdinal[EaseType.EaseNone.ordinal()] = 4;
            } catch (NoSuchFieldError e) { }
            try {
                modeOrdinal[EaseType.EaseOut.ordinal()] = 2;
            } catch (NoSuchFieldError e) { }
            
            modeOrdinalCache = modeOrdinal;
        }
        
        return modeOrdinalCache;
    }
    
    public final void start(Class<? extends Easing> easingType, EaseType mode) {
        // Ignored while a run is in progress.
        if (running)
            return;
        
        easing = createEasing(easingType);
        if (easing == null)
            return ;

        easingMethod = findEasingMethod(easing, mode);
        if (easingMethod == null)
            return ;
        
        // With reversed set the curve runs from 0 to 1 and listeners receive 1 minus it.
        reversed = true;
        if (reversed) {
            startValue  = 0.0D;
            endValue    = 1.0D;
        } else {
            startValue  = 1.0D;
            endValue    = 0.0D;
        }
        currentValue    = startValue;   
        // With a 250 ms duration and 16 ms steps, roughly 15 updates are reported before onEnd at
        // about 256 ms.
        duration        = 250;
        startTime       = SystemClock.uptimeMillis();

        running = true;
        // The first frame is one 16 ms step after start; onUpdate is never called at elapsed time
        // 0.
        final long firstFrameTime = (SystemClock.uptimeMillis()) + 16L;
        handler.postAtTime(frameUpdater, firstFrameTime);
    }
}
