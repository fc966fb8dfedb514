/*
 * Runs the system ping command for one address and turns its summary output into a PingResult. It
 * returns null when the command fails, prints too little, or has no rtt line.
 */
package solrelia;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs the system ping command.
 */
public abstract class PingUtil {

    public static PingResult ping(String _address, int count, int packetSize, double timeout) {
        Runtime runtime = Runtime.getRuntime();
        String command = "ping";
        command += " -q";
        command += " -n";
        command += " -c " + String.valueOf(count);
        command += " -s " + String.valueOf(packetSize);
        command += " -w ";
        command += String.valueOf(timeout);
        // An address ending in .255 is treated as a broadcast address and gets -b, which ping
        // needs before it will send to it.
        boolean isBroadcast = _address.endsWith(".255");
        if (isBroadcast)
            command += " -b";
        command += " " + _address;
        Process process = null;
        try {
            process = runtime.exec(command);
            InputStream in = process.getInputStream();
            // The output is read only after the process exits, in one read of at most 4096 bytes.
            // The unused rest of the buffer stays as zero bytes in the decoded string.
            process.waitFor();

            byte[] bytebuffer = new byte[4096];
            in.read(bytebuffer);
            String string = new String(bytebuffer, "UTF-8");
            String[] lines = string.split(System.getProperty("line.separator"));
            // Output of one line or less carries no summary, so null is returned.
            if (lines.length <= 1)
                return null;
            return PingResult.parseOutput(lines);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // also closes the process's streams
            if (process != null)
                process.destroy();
        }

        return null;
    }
}
