/*
 * Holds the round-trip statistics from the summary line of ping output as named values.
 * parseOutput scans the output for the first line starting with "rtt " and parses it with
 * parseValues. parseValues splits the names before "=" from the numbers after it and pairs them in
 * order. getAverage then reads the "avg" entry.
 */
package solrelia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Ping result entity.
 */
public class PingResult {
    private static final Pattern rttPattern = Pattern.compile("\\d+[.]\\d+");
    /**
     * Splits on a single space or a slash, so names and numbers written as a/b/c become separate
     * tokens.
     */
    private static final Pattern delimiterPattern = Pattern.compile(" |/");
    /**
     * LinkedHashMap keeps the names in the order they appear in the line.
     */
    private Map values = new LinkedHashMap();

    private PingResult() {
    }

    public static PingResult parseRttLine(String _line) {
        PingResult pingResult = new PingResult();
        // parseValues returns false only when the line lacks the "rtt " prefix, so null here means
        // that prefix was missing.
        if (pingResult.parseValues(_line) == true)
            return pingResult;

        return null;
    }

    public static PingResult parseOutput(String[] lines) {
        PingResult result = null;
        for (String line : lines) {
            // Only lines with the "rtt " prefix are tried. If none has it, the result stays null.
            if (line.startsWith("rtt ") == true) {
                result = parseRttLine(line);
                if (result != null)
                    return result;
            }
        }

        return result;
    }

    /**
     * Parses a line such as "rtt min/avg/max/mdev = 1.0/2.0/3.0/0.5 ms"
     * into a key to value map.
     */
    private boolean parseValues(String _line) {
        if (_line.startsWith("rtt ") == false)
            return false;
        // Example: "rtt min/avg/max/mdev = 1.0/2.0/3.0/0.5 ms" becomes the tokens min, avg, max,
        // mdev, =, 1.0, 2.0, 3.0, 0.5, ms. The four names become keys, "=" switches to values, and
        // the values are paired with the keys by position.
        _line = _line.replace("rtt ", "");
        Scanner scanner = new Scanner(_line);
        scanner.useDelimiter(delimiterPattern);
        values.clear();
        boolean isKey = true;
        int index = 0;
        List keys = new ArrayList();
        while (scanner.hasNext()) {
            String line = scanner.next();
            if ("=".equals(line) == true) {
                isKey = false;
                continue;
            }
            if (isKey == true) {
                values.put(line, null);
                keys.add(line);
            } else {
                double value;
                value = Double.parseDouble(line);
                values.put(keys.get(index), value);
                index++;
                // Stops once every key has a value, so the trailing unit "ms" is never parsed as a
                // number. A non-numeric token before that point makes parseDouble throw
                // NumberFormatException.
                if (index >= keys.size())
                    break;
            }
        }

        return true;
    }

    public double getAverage() {
        // NaN means nothing was parsed. 0 means values exist but none is named avg.
        if (values == null || values.size() == 0)
            return Double.NaN;
        Double avg = (Double) values.get("avg");
        if (avg == null)
            return 0;
        return avg.doubleValue();
    }
}
