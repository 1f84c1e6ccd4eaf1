// Stand-in for the serial port device library (a device): what is written goes to the device
// file; reads come from the file beside it named "<device>.rx" and wait at its end for more data
// until the port is closed.
package android_serialport_api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SerialPort {
    private final FileOutputStream mOutput;
    private final RandomAccessFile mRx;
    private volatile boolean mClosed;

    /**
     * The baudrate and flags are ignored, and no permission check is made. The serial-port library
     * opens the device natively with these settings and throws SecurityException when it cannot
     * get read and write access.
     */
    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        mOutput = new FileOutputStream(device, true);
        File rx = new File(device.getPath() + ".rx");
        rx.createNewFile();
        mRx = new RandomAccessFile(rx, "r");
    }

    public InputStream getInputStream() {
        return mInput;
    }

    public OutputStream getOutputStream() {
        return mOutput;
    }

    public void close() throws IOException {
        mClosed = true;
        mOutput.close();
        synchronized (mRx) {
            mRx.close();
        }
    }

    private final InputStream mInput = new InputStream() {
        @Override
        public int read() throws IOException {
            byte[] b = new byte[1];
            return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            while (true) {
                synchronized (mRx) {
                    if (mClosed) {
                        throw new IOException("port closed");
                    }
                    int n = mRx.read(b, off, len);
                    if (n > 0) {
                        return n;
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
    };
}
