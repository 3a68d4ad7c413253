/*
 * Stand-in for the MP3 recorder library: there is no microphone here. start() creates (or
 * empties) the file it was given; stop() writes into it silent MPEG-1 Layer III frames (mono,
 * 44.1 kHz, 128 kbit/s) for the time spent recording, pauses left out, so the file is a valid
 * MP3 of the recorded length. Not the library's code.
 */
package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    /** Samples in one frame and the sample rate: one frame lasts 1152 / 44100 s. */
    private static final int FRAME_SAMPLES = 1152;
    private static final int SAMPLE_RATE = 44100;
    /** 144 * 128000 / 44100 bytes, no padding. */
    private static final int FRAME_BYTES = 417;

    private final File file;
    private boolean recording;
    private long startedAt;
    private long recordedMillis;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        new FileOutputStream(file).close();
        recordedMillis = 0;
        startedAt = SystemClock.elapsedRealtime();
        recording = true;
    }

    public void pause() {
        if (recording) {
            recordedMillis += SystemClock.elapsedRealtime() - startedAt;
            recording = false;
        }
    }

    public void resume() {
        if (!recording) {
            startedAt = SystemClock.elapsedRealtime();
            recording = true;
        }
    }

    public void stop() {
        pause();
        long frames = recordedMillis * SAMPLE_RATE / FRAME_SAMPLES / 1000;
        byte[] frame = new byte[FRAME_BYTES];
        // Header: sync, MPEG-1, Layer III, no CRC; 128 kbit/s, 44.1 kHz; mono. The side
        // information and main data stay zero: every granule is empty, which decodes as silence.
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        try {
            FileOutputStream out = new FileOutputStream(file, true);
            try {
                for (long i = 0; i < frames; i++) {
                    out.write(frame);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
