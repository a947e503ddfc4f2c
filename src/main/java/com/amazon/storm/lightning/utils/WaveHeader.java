/*
 * Builds the fixed 44-byte header that goes in front of raw PCM audio, either streamed ahead of
 * the data or written back into a file once the data length is known. The format values are fixed
 * at construction and only the data length can change. Each write rebuilds the bytes from the
 * current fields, so call setNumBytes before write or overWrite for the new length to appear.
 */
package com.amazon.storm.lightning.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 44 byte header of a RIFF/WAVE file holding PCM data. All numbers are little-endian.
 */
public class WaveHeader {

    /**
     * Also the offset where audio data begins. The RIFF size field counts everything after its own
     * first 8 bytes, hence HEADER_SIZE - 8.
     */
    private static final int HEADER_SIZE = 44;

    private final short mFormat;
    private final short mNumChannels;
    private final int mSampleRate;
    private final short mBitsPerSample;
    /**
     * Left non-final so the length can be filled in after the audio is written. Both the RIFF size
     * and the data chunk size are derived from it.
     */
    private int mNumBytes;

    /**
     * @param format The audio format, 1 for PCM.
     * @param numBytes The size of the audio data that follows the header.
     */
    public WaveHeader(short format, short numChannels, int sampleRate, short bitsPerSample, int numBytes) {
        mFormat = format;
        mNumChannels = numChannels;
        mSampleRate = sampleRate;
        mBitsPerSample = bitsPerSample;
        mNumBytes = numBytes;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public void setNumBytes(int numBytes) {
        mNumBytes = numBytes;
    }

    public void write(OutputStream out) throws IOException {
        out.write(toBytes());
    }

    /**
     * Writes the header at the file's current position; seek to 0 first to replace the header.
     */
    public void overWrite(RandomAccessFile file) throws IOException {
        file.write(toBytes());
    }

    private byte[] toBytes() {
        // Bytes per sample frame across all channels. For example, 2 channels at 16 bits gives 2 *
        // 16 / 8 = 4.
        int blockAlign = mNumChannels * mBitsPerSample / 8;
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[] { 'R', 'I', 'F', 'F' });
        // The whole file minus the 8-byte RIFF tag and size, that is 36 + mNumBytes. For example,
        // 1000 data bytes gives 1036.
        header.putInt(HEADER_SIZE - 8 + mNumBytes);
        header.put(new byte[] { 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ' });
        header.putInt(16); // size of the fmt chunk
        header.putShort(mFormat);
        header.putShort(mNumChannels);
        header.putInt(mSampleRate);
        // Sample rate times frame size. For example, 44100 * 4 = 176400 bytes per second.
        header.putInt(mSampleRate * blockAlign); // byte rate
        header.putShort((short) blockAlign);
        header.putShort(mBitsPerSample);
        header.put(new byte[] { 'd', 'a', 't', 'a' });
        header.putInt(mNumBytes);
        return header.array();
    }
}
