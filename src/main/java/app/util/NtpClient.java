package app.util;

import android.os.SystemClock;

import app.text.common.base.codec.ByteStringDecoder;
import app.text.common.base.codec.StringDecoder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * An Sntp client that requests the time from an Ntp server and computes the local clock offset.
 */
public class NtpClient {
    // Number of seconds between Jan 1, 1900 and Jan 1, 1970
    // 70 years plus 17 leap days
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    public long ntpTime;
    public long elapsedAtSync;
    public long clockOffset;

    public static void validateHeader(byte li, byte mode, int stratum, long transmitTime) throws NtpException {
        if (li == 3) {
            throw new NtpException(StringDecoder.decode(new byte[]{}, 184));
        }
        if (mode != 4 && mode != 5) { throw new NtpException(ByteStringDecoder.decode(new byte[]{}, 228) + mode); }
        if (stratum == 0 || stratum > 15) { throw new NtpException(ByteStringDecoder.decode(new byte[]{}, 111) + stratum); }
        if (transmitTime == 0) {
            throw new NtpException(ByteStringDecoder.decode(new byte[]{}, 220));
        }
    }

    /**
     * @param data The buffer of the DatagramPacket we received.
     * @param offset The offset in the buffer where this particular value is.
     */
    public final long readUint32(byte[] data, int offset) {
        int b0 = data[offset];
        int b1 = data[offset + 1];
        int b2 = data[offset + 2];
        int b3 = data[offset + 3];

        // convert signed bytes to unsigned values
        if ((b0 & 0x80) == 0x80) {
            b0 = (b0 & 0x7f) + 128;
        }
        if ((b1 & 0x80) == 0x80) {
            b1 = (b1 & 0x7f) + 128;
        }
        if ((b2 & 0x80) == 0x80) {
            b2 = (b2 & 0x7f) + 128;
        }
        if ((b3 & 0x80) == 0x80) {
            b3 = (b3 & 0x7f) + 128;
        }

        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + (long) b3;
    }

    /**
     * Reads the NTP time stamp at the given offset in the buffer and returns it as a system
     * time (milliseconds since January 1, 1970).
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUint32(buffer, offset);
        long fraction = readUint32(buffer, offset + 4);
        // Special case: zero means zero.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    public boolean syncWithServer(String ntpDomain, int timeoutValue) {
        DatagramSocket sktClient = null;
        try {
            InetAddress ipServer = InetAddress.getByName(ntpDomain);

            sktClient = new DatagramSocket();
            // so sktClient will only block for a fixed amount of time in receive().
            sktClient.setSoTimeout(timeoutValue);

            byte[] buffer = new byte[48];
            //NTP请求包
            DatagramPacket requestPacket = new DatagramPacket(buffer, buffer.length, ipServer, 123);
            //mode = 3 (client); Version 3
            buffer[0] = 27;
            // Record system time involving the Ntp packet.
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            //Transmit Timestamp (T1)
            writeTimestamp(buffer, 40, requestTime);
            sktClient.send(requestPacket);

            DatagramPacket responsePacket = new DatagramPacket(buffer, buffer.length);
            sktClient.receive(responsePacket);
            long responseTicks = SystemClock.elapsedRealtime();
            long totalTime = responseTicks - requestTicks;
            //TotalTime  (T4)
            long responseTime = requestTime + (totalTime);

            byte leapIndicator = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = (buffer[1] & 0xff);
            //OriginateTimestamp in original data packet sent to the server.(T0)
            long originateTime = readTimestamp(buffer, 24);
            //ReceiveTimestamp - time at which the request arrived at the server.(T2)
            long receiveTime = readTimestamp(buffer, 32);
            //TransmitTimestamp - time at which the reply departed the server.(T3)
            long transmitTime = readTimestamp(buffer, 40);
            validateHeader(leapIndicator, mode, stratum, transmitTime);

            /*
            NTP clock offset calculations.
            The delay calculation is a special case. In cases where the  server and client clocks are
            running at different rates and with very fast networks, the delay can appear negative.
            */
            long delayValue = (totalTime - (transmitTime - receiveTime));
            long d1 = (transmitTime - responseTime);
            long d2 = (receiveTime - originateTime);
            long clockOffset = ((d1 + d2) / 2);
            Logger.logDebugAlt(TimeSyncClock.TAG, StringDecoder.decode(new byte[]{}, 245) + ipServer.toString() + StringDecoder.decode(new byte[]{}, 77) + delayValue);
            Logger.logDebugAlt(TimeSyncClock.TAG, ByteStringDecoder.decode(new byte[]{}, 182) + delayValue + ByteStringDecoder.decode(new byte[]{}, 8) + StringDecoder.decode(new byte[]{}, 67) + clockOffset + StringDecoder.decode(new byte[]{}, 91));
            // save our results - use the times on this side of the network latency
            // (response rather than request time)
            this.clockOffset = clockOffset;
            this.ntpTime = responseTime + clockOffset;
            this.elapsedAtSync = responseTicks;
            return true;
        } catch (Exception ex) {
            Logger.logDebugAlt(TimeSyncClock.TAG, ByteStringDecoder.decode(new byte[]{}, 166) + ntpDomain + StringDecoder.decode(new byte[]{}, 74) + ex.getMessage());
        } finally {
            if (sktClient != null) {
                sktClient.close();
            }
        }
        return false;
    }

    public long getClockOffset() {
        return clockOffset;
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getElapsedAtSync() {
        return elapsedAtSync;
    }

    /**
     * Writes system time (milliseconds since January 1, 1970) as an NTP time stamp
     * at the given offset in the buffer.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long currentTime) {
        if (currentTime == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        //Convert to second.
        long seconds = currentTime / 1000L;
        // NTP use 1900 as it's base.
        long ntpSeconds = seconds + OFFSET_1900_TO_1970;
        // High-order word is  integer second.
        buffer[offset++] = (byte) (ntpSeconds >> 24);
        buffer[offset++] = (byte) (ntpSeconds >> 16);
        buffer[offset++] = (byte) (ntpSeconds >> 8);
        buffer[offset++] = (byte) (ntpSeconds >> 0);

        long fraction = currentTime - (seconds * 1000L);
        // Low-order word is milliseconds fraction.
        fraction = (fraction * 0x100000000L) / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // Lowest byte is random.
        buffer[offset++] = (byte) (Math.random() * 255);
    }

    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }
}
