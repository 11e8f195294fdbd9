/*
 * Counts shakes from gyroscope readings and finishes with RESULT_OK once enough valid ones are
 * counted. onCreate derives the threshold, time window and count from the Dif extra. onStart
 * registers the listener and starts the picture animation, and onStop undoes both. The listener
 * tracks the rise and fall of one value per event in peakRadius and set, and counts a shake when a
 * new rise begins a suitable interval after the previous one, timed through lastTime.
 */
package com.calratra.radiopeanut.myth;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.appcompat.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratra.radiopeanut.R;

public class Shaking extends AppCompatActivity {
    private SensorManager sensorManager;
    private Vibrator vibrator;
    private ImageView pic;
    private TextView countText;
    /**
     * Last extreme value seen; it stays 0 only until the first reading passes the threshold.
     */
    private float peakRadius;
    private int Number,Difficulty,TimeIn,TimeOut;
    /**
     * True while readings are rising, false while falling.
     */
    private boolean set;
    /**
     * Epoch ms of the previous rise; 0 at first, and -1 after finishing, which makes later events
     * do nothing.
     */
    private long lastTime;
    private Context context;

    private SensorEventListener sensorListener=new SensorEventListener(){
        @Override
        public void onSensorChanged(SensorEvent e) {
            if(lastTime!=-1) {


                float x = Math.abs(e.values[SensorManager.DATA_X]);
                float y = Math.abs(e.values[SensorManager.DATA_Y]);
                float z = Math.abs(e.values[SensorManager.DATA_Z]);
                // rad takes the largest magnitude only when the three are strictly ordered x>y>z,
                // y>z>x or z>x>y; 7,6,1 gives 7. Other orders and ties leave 0, which the
                // threshold drops whenever Difficulty is positive.
                float rad = 0;



                if (x > y && y > z) {
                    rad = x;
                }

                if (y > z && z > x) {
                    rad = y;
                }

                if (z > x && x > y) {
                    rad = z;
                }



                // Readings below the threshold neither count nor change the rise/fall state.
                if (rad < Difficulty) {
                    return;
                }
                // True only for the first accepted reading, which starts the state as rising.
                if (peakRadius == 0) {
                    set = rad > peakRadius;
                }

                // A shake counts only on the switch from falling back to rising; a reading equal
                // to peakRadius changes nothing.
                if (set && rad > peakRadius) {
                    peakRadius = rad;
                } else if (set && rad < peakRadius) {
                    set = false;
                } else if (!set && rad < peakRadius) {
                    peakRadius = rad;
                } else if (!set && rad > peakRadius) {
                    set = true;
                    long now = System.currentTimeMillis();
                    // Briefly holds the ms since the previous rise; with Dif 6 the gap must lie
                    // strictly between 190 and 310 ms. The first rise is measured against 0, so it
                    // only starts the timer.
                    lastTime = now - lastTime;
                    if (lastTime > TimeIn && lastTime < TimeOut) {
                        // Shows the count as it stood before this decrement.
                        countText.setText(String.valueOf(Number));
                        vibrator.vibrate(100L);
                        Number--;
                        if (Number == 0) {
                            // -1 makes events still queued before unregistering do nothing.
                            lastTime = -1;
                            setResult(RESULT_OK);
                            Shaking.this.finish();
                            return;
                        }
                    }
                    lastTime = now;
                }

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getApplicationContext();
        setContentView(R.layout.shaking);
        pic=(ImageView) findViewById(R.id.pic);
        countText=(TextView)findViewById(R.id.tex);
        sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);
        vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
        // Dif 6, also the default, gives threshold 5, a window of 190 to 310 ms and 12 shakes.
        // Every two steps of Dif add 1 to the threshold, and each step narrows the window by 10 ms
        // at both ends and adds one shake.
        int Dif=getIntent().getIntExtra("Dif",6);
        Difficulty=2+Dif/2;
        TimeIn=130+10*Dif;
        TimeOut=370-10*Dif;
        Number=6+Dif;
        countText.setText(String.valueOf(Number));
    }
    @Override
    protected void onStart() {
        super.onStart();
        Animation shake= AnimationUtils.loadAnimation(context, R.anim.shake);
        shake.reset();
        // Keeps the picture in the animation's final state.
        shake.setFillAfter(true);
        pic.startAnimation(shake);
        // SENSOR_DELAY_GAME gives frequent updates; pairing this with onStop keeps the sensor in
        // use only while the screen is visible.
        sensorManager.registerListener(sensorListener,sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),SensorManager.SENSOR_DELAY_GAME);
    }
    @Override
    protected void onStop() {
        super.onStop();
        pic.clearAnimation();
        sensorManager.unregisterListener(sensorListener);

    }
}
