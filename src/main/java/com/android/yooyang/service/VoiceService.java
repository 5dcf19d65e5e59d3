/*
 * Bound service that switches the audio mode from the proximity sensor. Binding starts the sensor
 * listener. Each reading then sets MODE_NORMAL when the sensor reports its maximum range and
 * MODE_IN_CALL otherwise. Stopping the listener happens in unbindService and onDestroy, and
 * onDestroy also restores MODE_NORMAL. onCreate must run first because it fetches the managers and
 * the sensor that the other methods use.
 */
package com.android.yooyang.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.android.yooyang.util.LogUtil;

import java.util.Random;

public class VoiceService extends Service implements SensorEventListener {
    private static final String TAG = "VoiceService";
    /**
     * Returned to every binder, so each client gets this same service instance.
     */
    private final IBinder binder = new VoiceBinder();
    private Sensor proximitySensor;
    private SensorManager sensorManager;
    private AudioManager audioManager;
    private final Random random = new Random();
    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind registers this listener. The first unregister call in stopListening removes
        // all of its registrations.
        startListening();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public void startListening(){
        LogUtil.d(TAG,"onStartListner");
        sensorManager.registerListener(this, proximitySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopListening(){
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        LogUtil.d(TAG,"onSensorChanged");
        // values[0] is the proximity reading. The comparison with getMaximumRange is exact, so
        // only the sensor's full-range value counts as nothing near, and any smaller reading
        // selects MODE_IN_CALL.
        float flag = event.values[0];
        LogUtil.d(TAG,"SensorEvent flag :" + flag);
        if (flag == proximitySensor.getMaximumRange()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else{
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Overrides the Context method this service would use to unbind from another service. It stops
     * the sensor listener before delegating.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        stopListening();
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {
        stopListening();
        // Resets the mode so a MODE_IN_CALL set by the last reading is not left in place after the
        // service ends.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        super.onDestroy();
    }

    /**
     * Lets a client in the same process get the service instance from the IBinder returned by
     * onBind.
     */
    public class VoiceBinder extends Binder{
        public VoiceService getService(){
            return VoiceService.this;
        }
    }
}
