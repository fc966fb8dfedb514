/*
 * Splits one CSV line into columns, treating only commas outside double-quoted sections as
 * separators, then trims each column, strips one surrounding quote pair and turns doubled quotes
 * into single ones.
 */
package app.util;

import java.util.regex.Pattern;

public abstract class CsvParser {

    /**
     * CSV の1行を区切り文字で区切り
     * 各列の前後のダブルクォートを除去する
     * @param line  CSV 1行
     * @return      列の配列
     */
    public static String[] parseCsvLine(String line) {
        String[] ret = null;

        try {
            // The lookahead accepts a comma only if an even number of quotes follows it, so
            // a,"b,c",d gives three columns; the limit of -1 keeps trailing empty columns.
            String[] columns = Pattern.compile(",(?=(([^\"]*\"){2})*[^\"]*$)").split(line, -1);
            ret = new String[columns.length];
            int i = 0;
            for (String column : columns) {
                // 前後の空白を取り除く
                column = column.trim();
                // 1. 前後のダブルクォートを取り除く
                column = Pattern.compile("^\"|\"$").matcher(column).replaceAll("");
                // 2. 連続したダブルクォートを1つに戻す
                column = Pattern.compile("\"\"").matcher(column).replaceAll("\"");
                ret[i++] = column;
            }
        } catch (Exception e) {
            // Any exception, for example a null line, ends parsing and null is returned.
            e.printStackTrace();
        }

        return ret;
    }

}
