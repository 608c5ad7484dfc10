/*
 * Captures mono 16-bit PCM at 44100 Hz from the microphone on a background thread and feeds every
 * sample to an AudioProcessor. Detected packets and signal loss are reported to a
 * RecorderCallback. start() opens a fresh AudioRecord under the class-wide lock and then spawns
 * the reader thread, which loops while the volatile running flag is set. stop() clears that flag,
 * joins the thread and releases the recorder. startCapture() and takeSamples() bracket an optional
 * copy of the raw bytes, which the reader thread appends to pcmBuffer.
 */
package device.audio.bridge;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.ByteArrayOutputStream;

public class AudioInputRecorder extends BaseAudioSource {

    /**
     * Static, so start and stop calls on every instance serialize on one monitor, not just calls
     * on the same recorder.
     */
    public final static Object lock = new Object();

    public AudioRecord audioRecord;
    public final static int bufferSize;
    public Thread recordThread;
    /**
     * Volatile because the reader thread polls it while start and stop change it from other
     * threads.
     */
    public volatile boolean running = false;

    // --- raw PCM capture buffer ---
    public boolean capturing = false;
    public ByteArrayOutputStream pcmBuffer = new ByteArrayOutputStream();

    public boolean ready = false;

    public AudioProcessor processor;

    static {
        // The platform minimum for these settings is multiplied by 50 to give the recorder a large
        // internal buffer. Every instance shares this value.
        bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 50;
    }

    public RecorderCallback listener;

    public AudioInputRecorder(RecorderCallback listener) {
        this.listener = listener;
        initProcessor();
    }

    @Override
    public void start() {
        // This check sits outside the lock, so it only stops a restart while the reader loop is
        // already active.
        if(running) {
            return;
        }

        synchronized (lock) {
            running = true;
            try {
            	// A recorder left from an earlier run is stopped before the field is replaced, and
            	// any failure while stopping it is ignored.
            	if (audioRecord != null) {
            		audioRecord.stop();
            	}
            } catch (Exception e) {
            }
            audioRecord = new AudioRecord(AudioConfig.audioSource, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            // If the new recorder reports uninitialized, the code waits 200 ms and, if it is still
            // uninitialized, another 1000 ms. It never recreates it, so startRecording below
            // decides whether the start succeeds.
            if(audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // On failure running is reset, so a later start() is not rejected by the early return,
            // and the exception reaches the caller.
            try {
                audioRecord.startRecording();
            } catch (RuntimeException e) {
                running = false;
                throw e;
            }
        }

        // The thread is started after the lock is released, so stop() can take the lock while this
        // thread runs.
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int length = 0;
                byte[] buffer = new byte[4096];
                short sample;

                // Warm-up skip: 26460 is reduced by each read's length. With full 4096-byte reads,
                // seven reads are dropped (26460 minus 7 times 4096 is below zero) before
                // processing begins.
                int i_ignore_point_num = (int)(0.6f*44100);

                while(running) {
                    length = audioRecord.read(buffer, 0, buffer.length);
                    if(i_ignore_point_num > 0){
                        i_ignore_point_num -= length;
                        continue;
                    }
                    // Reads that return zero or a negative code are skipped.
                    if(length > 0){
                        // --- capture raw PCM if enabled ---
                        if (capturing) {
                            pcmBuffer.write(buffer, 0, length);
                        }

                        // Bytes are paired little-endian into signed 16-bit samples, and the i <
                        // length-1 bound drops a trailing odd byte. For example, bytes 0xFF, 0xFF
                        // give -1.
                        for (int i = 0; i < length-1; i+=2) {
                            sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] & 0xff) << 8);
                            // When the processor reports a completed packet, onPacketDetected
                            // fires before the packet bytes are read and delivered. All of this
                            // runs on the reader thread.
                            if(processor.processSample(sample)) {
                                listener.onPacketDetected();

                                byte[] bytes = processor.readPacket();
                                listener.onPacketReceived(bytes);
                            }
                            if(processor.isSignalLost()) {
                                listener.onSignalLost();
                            }
                        }
                    }
                }
            }
        });
        recordThread.start();
    }

    @Override
    public void stop() {
        // running is cleared before the join so the loop exits once its current read returns. The
        // lock is held throughout, so start cannot interleave.
        synchronized (lock) {
            running = false;
            if (recordThread != null) {
                try {
                    recordThread.join();
                } catch (InterruptedException e) {
                }
            }

            if(audioRecord != null) {
    			try {
                    audioRecord.stop();
                } catch (Exception e) {
                }
    			audioRecord.release();
                audioRecord = null;
    			// After release the method sleeps 500 ms while still holding the lock, which
    			// delays any start call waiting on it.
    			try {
    				Thread.sleep(500);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
            }
        }
    }

    public void initProcessor() {
        // The 44100 sample rate matches the recording rate used in start; the other settings come
        // from AudioConfig.
        processor = new AudioProcessor(AudioProcessor.ProcessorMode.SILENCE, AudioConfig.decoderThreshold, 44100, AudioConfig.decoderBitRate, null, AudioConfig.decoderTimeout);
    }

    /** Start recording incoming audio into an internal PCM buffer. */
    public void startCapture() {
        // Resetting before enabling keeps only the bytes read after this call.
        pcmBuffer.reset();
        capturing = true;
    }

    /** Stop capturing and return the accumulated PCM samples. */
    public short[] takeSamples() {
        capturing = false;
        // Capture is switched off first, then the bytes are copied and the buffer is cleared, so
        // the next startCapture begins empty.
        byte[] raw = pcmBuffer.toByteArray();
        pcmBuffer.reset();

        // Convert bytes to shorts (little-endian)
        short[] samples = new short[raw.length / 2];
        // For bytes 0x34, 0x12 the result is 0x1234 (4660). An empty buffer yields an empty array.
        for (int i = 0; i < raw.length; i += 2) {
            samples[i / 2] = (short) ((raw[i] & 0xff) | ((raw[i + 1] & 0xff) << 8));
        }
        return samples;
    }
}
