/*
 * Probes microphone access by opening and starting a real AudioRecord. When no recorder can be
 * built, or starting it throws, it falls back to the device's microphone feature flag.
 */
package org.veltarel.permission.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

class RecordAudioChecker implements DeniedStateChecker {

    /**
     * Tried in this order; with two encodings and two channel layouts, that makes up to 16
     * configurations.
     */
    private static final int[] sampleRates = { 8000, 11025, 22050, 44100 };

    private Context context;

    RecordAudioChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isPermissionDenied() throws Throwable {
        AudioRecord record = createAudioRecord();
        try {
            if (record != null) {
                // If startRecording returns normally, the method returns true after the finally
                // block stops and releases the record.
                record.startRecording();
            } else {
                boolean hasMicrophoneFeature = hasMicrophoneFeature(context);
                return !hasMicrophoneFeature;
            }
        } catch (Throwable e) {
            // A throw from startRecording makes the result depend on the microphone feature, as in
            // the null branch.
            return !hasMicrophoneFeature(context);
        } finally {
            // Runs on every return path, including after a throw.
            if (record != null) {
                record.stop();
                record.release();
            }
        }
        return true;
    }

    private static boolean hasMicrophoneFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    private static AudioRecord createAudioRecord() {
        for (int rate : sampleRates) {
            // The AudioFormat int constants are small compile-time values, so they narrow into
            // short here and widen back to int in the calls.
            for (short encode : new short[]{AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_16BIT}) {
                for (short channel : new short[]{AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO}) {
                    int bufferSize = AudioRecord.getMinBufferSize(rate, channel, encode);
                    // ERROR_BAD_VALUE marks an unsupported combination, which is skipped without
                    // building a record.
                    if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate,
                                channel, encode, bufferSize);
                        if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                            return record;
                        }
                        // A record that fails to initialize is released before the next
                        // combination is tried.
                        record.release();
                    }
                }
            }
        }
        // Null when none of the 16 combinations initialized.
        return null;
    }
}
