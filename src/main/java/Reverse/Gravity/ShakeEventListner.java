/*
 * Fires the registered OnShakeListener when three-axis sensor readings change sharply several
 * times in quick succession. A reading counts when the sum of its axes differs from the last
 * counted sum by more than 7. Three counts, each under 200 ms after the previous and all within
 * 400 ms of the first, trigger onShake and a reset. setOnShakeListener must be called before such
 * readings arrive.
 */
package Reverse.Gravity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeEventListner implements SensorEventListener 
{      
	//The following are used for shake detection
    private long mFirstDirectionChangeTime = 0;
    private long mLastDirectionChangeTime;
    private int mDirectionChangeCount = 0;
    private float lastX = 0, lastY = 0, lastZ = 0;

    private static final int MIN_FORCE = 7;
    
    private static final int MIN_DIRECTION_CHANGE = 3;
    private static final int MAX_PAUSE_BETWEEN_DIRECTION_CHANGE = 200; // in milliseconds
    private static final int MAX_TOTAL_DURATION_OF_SHAKE = 400; // in milliseconds
    
    private OnShakeListener mShakeListener;
    
    public interface OnShakeListener
    {
            public void onShake();
    }

    public void setOnShakeListener(OnShakeListener listener)
    {
            this.mShakeListener = listener;
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    public void onSensorChanged(SensorEvent se)
    {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            
            // The baseline changes only when a reading counts and is 0 after a reset, so the next
            // reading compares against 0.
            float forcex = (float)Math.abs(x+y+z - lastX - lastY - lastZ);
            
            if(forcex > MIN_FORCE){
            	long now = System.currentTimeMillis();
                
            	if (this.mFirstDirectionChangeTime == 0) {
	                // Starting a run sets both times to now, so this reading counts with a gap of
	                // 0.
	                this.mFirstDirectionChangeTime = now;
	                this.mLastDirectionChangeTime = now;    
            	}            
                
                long lastChangeWasAgo = now - this.mLastDirectionChangeTime;
                if (lastChangeWasAgo < MAX_PAUSE_BETWEEN_DIRECTION_CHANGE) {
                        
                        this.mLastDirectionChangeTime = now;
                        this.mDirectionChangeCount++;

                        this.lastX = x;
                        this.lastY = y;
                        this.lastZ = z;
                        
                        
                        // Example: counts at 0, 150 and 300 ms fire, since 300 is under 400.
                        // Counts at 0, 150 and 350 ms reset at 350, since that gap is 200.
                        if (this.mDirectionChangeCount >= MIN_DIRECTION_CHANGE 
                                        && (now - this.mFirstDirectionChangeTime) < 
                                                MAX_TOTAL_DURATION_OF_SHAKE) {
                                mShakeListener.onShake();
                                resetShakeParameters();
                        }
                        
                } else {
                        resetShakeParameters();
                }
        }
    }
    
    private void resetShakeParameters() 
    {
            this.mFirstDirectionChangeTime = 0;
            this.mDirectionChangeCount = 0;
            this.mLastDirectionChangeTime = 0;
            this.lastX = 0;
            this.lastY = 0;
            this.lastZ = 0;
    }
}
