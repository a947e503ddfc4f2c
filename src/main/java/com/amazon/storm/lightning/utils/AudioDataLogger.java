/*
 * Captures streamed audio buffers for debugging: it writes them to files on external storage,
 * plays them through an AudioTrack, or does both, as chosen at construction. The constructor maps
 * the channel count and sample width to AudioFormat constants, sizes the buffer and opens the
 * requested outputs. relayVoiceData then pushes each buffer to every open output, and stopLogging
 * closes them. mRecording and mPlaying record which outputs are open and guard every write and the
 * shutdown. The wav header is first written with a zero byte count and is rewritten with the
 * running total in mWavNumBytes when recording stops.
 */
package com.amazon.storm.lightning.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Debug helper that logs audio data to files and/or plays it back.
 */
public class AudioDataLogger {

    private static final String TAG = "LS:AudioDataLogger";
    private static final boolean DEBUG_MODE = false;

    /**
     * Each flag becomes true only after its output has opened successfully.
     */
    private boolean mRecording = false;
    private boolean mPlaying = false;
    /**
     * Counts every call to relayVoiceData, including calls with empty buffers, and decides when
     * playback begins.
     */
    private int mBuffersReceived = 0;
    private AudioTrack mAudioTrack = null;

    /**
     * Running total of audio bytes appended to the wav file, which becomes the header's data size
     * in stopRecording.
     */
    private int mWavNumBytes = 0;
    private WaveHeader mWaveHeader = null;
    private int channel;
    private int format;
    private int mBufferSize;
    private File mWavFile = null;
    private File mRawFile = null;
    private String mClientName = null;
    private OutputStream mFos = null;
    private OutputStream mRawFos = null;

    private static final String WAV_FILE_NAME = "dbg_audio.wv";
    private static final String RAW_FILE_NAME = "dbg_audio.raw";
    private static final String MSBC_FILE_NAME = "dbg_audio.msbc";

    /**
     * Constructs a new AudioDataLogger. Calls startRecording() to open the raw
     * and wav files and writes header for wav file Calls startPlaying() to
     * create an AudioTrack for playback
     */
    public AudioDataLogger(int sampleRate, int numChannels, int bitsPerSample, String clientName,
            boolean toFile, boolean playBack) {
        mClientName = clientName;
        // The byte count is still 0 here because nothing has been recorded yet.
        mWaveHeader = new WaveHeader((short) 1, (short) numChannels, sampleRate,
                (short) bitsPerSample, mWavNumBytes);
        // channel holds the recording-side mask, and startPlaying converts mono to the
        // playback-side mask.
        if (numChannels == 1) {
            this.channel = AudioFormat.CHANNEL_IN_MONO;
        } else {
            Log.e(TAG, "Audio Channel is not mono falling back to default");
            this.channel = AudioFormat.CHANNEL_CONFIGURATION_DEFAULT;
        }
        if (bitsPerSample == 16) {
            this.format = AudioFormat.ENCODING_PCM_16BIT;
        } else if (bitsPerSample == 8) {
            this.format = AudioFormat.ENCODING_PCM_8BIT;
        } else {
            this.format = AudioFormat.ENCODING_DEFAULT;
            Log.e(TAG, "Audio encoding bitsPerSample is not 16 or 8 so falling back to default");
        }
        // The minimum size is computed for the recording configuration, and startPlaying allocates
        // twice this value for the track.
        mBufferSize = AudioRecord.getMinBufferSize(mWaveHeader.getSampleRate(), this.channel,
                this.format);
        startLogging(toFile, playBack);
    }

    /**
     * Starts recording to file and/or playing back as requested
     */
    private void startLogging(boolean fileLogging, boolean playback) {
        if (fileLogging) {
            startRecording();
        }
        if (playback) {
            startPlaying();
        }
    }

    /**
     * Stops recording and closes files, and stops playback
     */
    public void stopLogging() {
        if (mRecording) {
            stopRecording();
        }
        if (mPlaying) {
            stopPlaying();
        }
    }

    /**
     * Opens the raw and wav files and writes the wav header
     */
    private void startRecording() {
        // Both files use fixed names in the external storage root, so each new recording replaces
        // the previous one, since FileOutputStream truncates an existing file.
        mRawFile = new File(Environment.getExternalStorageDirectory(), RAW_FILE_NAME);
        mWavFile = new File(Environment.getExternalStorageDirectory(), WAV_FILE_NAME);
        File msbcFile = new File(Environment.getExternalStorageDirectory(), MSBC_FILE_NAME);
        // The msbc file is only deleted here and is never written by this class.
        msbcFile.delete();

        try {
            mFos = new BufferedOutputStream(new FileOutputStream(mWavFile));
            mRawFos = new BufferedOutputStream(new FileOutputStream(mRawFile));
            mWaveHeader.write(mFos);
            // The flag is set only after both streams are open and the header is written; on any
            // failure, finally closes whatever was opened and leaves recording off.
            mRecording = true;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException: ", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException: ", e);
        } finally {
            if (!mRecording) {
                closeOutputStreams();
            }
        }
    }

    /**
     * Creates new AudioTrack to play the audio data that is sent
     */
    private void startPlaying() {
        // Playback takes the output mask for mono; channel holds the recording-side one.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mWaveHeader.getSampleRate(),
                channel == AudioFormat.CHANNEL_IN_MONO ? AudioFormat.CHANNEL_OUT_MONO : channel,
                format, mBufferSize * 2, AudioTrack.MODE_STREAM);
        mPlaying = true;
    }

    /**
     * Stops recording and closes wav file
     */
    private void stopRecording() {
        // The streams are closed first so that buffered audio reaches the file before the header
        // at offset 0 is rewritten.
        closeOutputStreams();
        RandomAccessFile randomAccessWriter = null;

        try {
            // Mode "rws" makes each write to the file content and metadata synchronous.
            randomAccessWriter = new RandomAccessFile(mWavFile, "rws");
            randomAccessWriter.seek(0);
            mWaveHeader.setNumBytes(mWavNumBytes);
            mWaveHeader.overWrite(randomAccessWriter);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException: ", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException: ", e);
        } finally {
            // Recording is marked off even when the header rewrite fails, so relayVoiceData stops
            // writing to the closed streams.
            mRecording = false;
            if (randomAccessWriter != null) {
                try {
                    randomAccessWriter.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException: ", e);
                }
            }
        }
    }

    /**
     * Close output streams after stopping recording
     */
    private void closeOutputStreams() {
        // Each reference is cleared in finally even if close throws, so a repeated call skips that
        // stream.
        if (mFos != null) {
            try {
                mFos.close();
            } catch (IOException e) {
                Log.e(TAG, "IOException: ", e);
            } finally {
                mFos = null;
            }
        }

        if (mRawFos != null) {
            try {
                mRawFos.close();
            } catch (IOException e) {
                Log.e(TAG, "IOException: ", e);
            } finally {
                mRawFos = null;
            }
        }

    }

    /**
     * Stops playing by releasing audio track
     */
    private void stopPlaying() {
        // mAudioTrack is null after this call, so the method must run only while mPlaying is true,
        // which stopLogging checks.
        mAudioTrack.release();
        mAudioTrack = null;
        mPlaying = false;
    }

    /**
     * Writes buffer to audio track and audio file
     */
    public void relayVoiceData(byte[] buffer) {
        // An empty buffer writes nothing, but it still counts toward mBuffersReceived below.
        if (buffer.length > 0) {
            if (mPlaying) {
                mAudioTrack.write(buffer, 0, buffer.length);
            }
            if (mRecording) {
                try {
                    // The count is added before the writes, so a buffer whose write throws is
                    // still counted in the header size.
                    mWavNumBytes += buffer.length;
                    mFos.write(buffer, 0, buffer.length);
                    // The raw file receives the same bytes as the wav file but without a header.
                    mRawFos.write(buffer, 0, buffer.length);
                } catch (IOException e) {
                    Log.e(TAG, "IOException: ", e);
                }
            }
        }
        mBuffersReceived++;
        // Start playback once a few buffers have been queued
        if (mPlaying && mBuffersReceived >= 6) {
            mAudioTrack.play();
        }
    }
}
