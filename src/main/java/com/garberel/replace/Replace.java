/*
 * Rewrites one text file in place, from command-line flags: -f names the file, -d chooses MySQL or
 * XML handling, -p supplies a password, and -o and -n supply text. The password is escaped for its
 * target and put into each empty password slot, either IDENTIFIED BY '' or password="". The -n
 * text is added to the end of the file or swapped in for the -o text. The result is written back
 * to the same path.
 */
package com.garberel.replace;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class Replace {
    public static void main(String[] args) {
        String oldValue = "";
        String newValue = "";
        String fileValue = "";
        String passValue = "";
        String destValue = "";
        // The loop stops one short of the end, so args[i + 1] always exists; a flag given as the
        // last argument is ignored, a repeated flag keeps its last value, and an absent flag stays
        // "".
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("-o")) {
                oldValue = args[i + 1];
            }
            if (args[i].equals("-n")) {
                newValue = args[i + 1];
            }
            if (args[i].equals("-p")) {
                passValue = args[i + 1];
            }
            if (args[i].equals("-f")) {
                fileValue = args[i + 1];
            }
            if (args[i].equals("-d")) {
                destValue = args[i + 1];
            }
        }
        File file = new File(fileValue);
        String contents = FileUtils.readFile(file, StandardCharsets.UTF_8);
        // Any -d value other than exactly "mysql", including none, takes the XML branch.
        // Backslashes are doubled first, so the backslashes added for quotes and backticks are not
        // doubled again.
        if ("mysql".equals(destValue)) {
            // escape the password for use inside a quoted SQL literal
            passValue = passValue.replace("\\", "\\\\")
                    .replace("'", "\\'")
                    .replace("\"", "\\\"")
                    .replace("`", "\\`");
            // In this branch -o is ignored and -n is always appended; with no -n, nothing is
            // added.
            contents = contents + newValue;
            // String.replace is literal and fills every empty IDENTIFIED BY '' in the file,
            // including any that came in with the appended text.
            contents = contents.replace("IDENTIFIED BY ''","IDENTIFIED BY '" + passValue + "'");
        } else {
            // XML targets: fill the empty password attribute with the escaped password
            if (StringUtils.isEmpty(oldValue) || StringUtils.isEmpty(newValue)) {
                // With -n "<x/>" and no -o, the text is appended; with no -n, only the password is
                // filled.
                if (!StringUtils.isEmpty(newValue)) {
                    String encodePass = StringEscapeUtils.escapeXml11(passValue);
                    contents = contents + newValue;
                    contents = contents.replace("password=\"\"", "password=\"" + encodePass + "\"");
                } else {
                    String encodePass = StringEscapeUtils.escapeXml11(passValue);
                    contents = contents.replace("password=\"\"", "password=\"" + encodePass + "\"");
                }
            } else {
                String encodePass = StringEscapeUtils.escapeXml11(passValue);
                // Swapping -o for -n runs first, so an empty password="" brought in by the -n text
                // is filled too.
                contents = contents.replace(oldValue, newValue).replace("password=\"\"", "password=\"" + encodePass + "\"");
            }
        }
        FileUtils.toFile(contents, fileValue, StandardCharsets.UTF_8);
    }
}
