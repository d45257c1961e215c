// Stand-in for AndroidMP3Recorder (com.czt.mp3recorder), not served: records the microphone into
// the given file between start() and stop(). The library encodes MP3 with a native LAME build,
// which is not available; this stand-in writes the same capture (44.1 kHz, mono, 16 bit) as a WAV
// stream (players detect the format from the content, not the ".mp3" name).
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MP3Recorder {
    private static final int SAMPLE_RATE = 44100;
    private static final int HEADER_SIZE = 44;

    private final File file;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording;
    private volatile int volume;

    public MP3Recorder(File recordFile) {
        this.file = recordFile;
    }

    /** Starts recording; throws when the microphone or the file cannot be opened. */
    public void start() throws IOException {
        if (recording) {
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            bufferSize = SAMPLE_RATE / 5 * 2;
        }
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("The microphone cannot be opened");
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            record.release();
            throw new IOException("Cannot create " + dir);
        }
        final RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(0);
        out.write(new byte[HEADER_SIZE]);
        audioRecord = record;
        record.startRecording();
        recording = true;
        final short[] samples = new short[bufferSize / 2];
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long started = System.currentTimeMillis();
                long written = 0;
                byte[] bytes = new byte[samples.length * 2];
                try {
                    while (recording) {
                        int n = record.read(samples, 0, samples.length);
                        if (n <= 0) {
                            pause(10);
                            continue;
                        }
                        int max = 0;
                        for (int i = 0; i < n; i++) {
                            bytes[2 * i] = (byte) samples[i];
                            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                            max = Math.max(max, Math.abs((int) samples[i]));
                        }
                        volume = max;
                        out.write(bytes, 0, n * 2);
                        written += n;
                        // a source that does not block (no real device) is paced to the wall clock (not
                        // SystemClock, which a test host may run ahead)
                        long ahead = written * 1000 / SAMPLE_RATE - (System.currentTimeMillis() - started);
                        if (ahead > 0) {
                            pause(ahead);
                        }
                    }
                    writeHeader(out, written * 2);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                        // nothing more to write
                    }
                }
            }
        }, "MP3Recorder");
        thread.start();
    }

    /** Stops recording and completes the file. */
    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            audioRecord.stop();
        } catch (IllegalStateException ignored) {
            // already stopped
        }
        audioRecord.release();
        audioRecord = null;
        thread = null;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Peak amplitude (0..32767) of the last block read. */
    public int getVolume() {
        return volume;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void writeHeader(RandomAccessFile out, long dataLength) throws IOException {
        out.seek(0);
        out.writeBytes("RIFF");
        writeIntLE(out, (int) (dataLength + 36));
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        writeIntLE(out, 16);
        writeShortLE(out, 1);
        writeShortLE(out, 1);
        writeIntLE(out, SAMPLE_RATE);
        writeIntLE(out, SAMPLE_RATE * 2);
        writeShortLE(out, 2);
        writeShortLE(out, 16);
        out.writeBytes("data");
        writeIntLE(out, (int) dataLength);
    }

    private static void writeIntLE(RandomAccessFile out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShortLE(RandomAccessFile out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
