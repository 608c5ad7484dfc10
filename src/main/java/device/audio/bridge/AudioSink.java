/*
 * Abstract receiver with one callback per byte chunk of audio and one for the end.
 */
package device.audio.bridge;

public abstract class AudioSink {
    public abstract void onAudioChunk(byte[] data);

    public abstract void onEnd();
}
