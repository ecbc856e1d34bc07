/*
 * Tests Replace.main end to end: each case writes input to a fresh temporary file, runs the tool
 * with -f naming that file plus its own flags, then reads the rewritten file back. The cases cover
 * mysql backslash escaping and xml entity escaping of the password, and appending versus replacing
 * text before filling empty passwords.
 */
package com.garberel.replace;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReplaceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String contents, String... flags) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), contents, StandardCharsets.UTF_8);
        // The two extra slots put -f and the file path ahead of the caller's flags.
        String[] args = new String[flags.length + 2];
        args[0] = "-f";
        args[1] = file.getPath();
        System.arraycopy(flags, 0, args, 2, flags.length);
        // The result is read back from the same path, so main must rewrite the input file in
        // place.
        Replace.main(args);
        return Files.readString(file.toPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void mysqlAppendsThenFillsEveryEmptyPasswordEscaped() throws Exception {
        assertEquals("GRANT IDENTIFIED BY 'a\\'b\\\\c\\\"d\\`é';\nSET IDENTIFIED BY 'a\\'b\\\\c\\\"d\\`é';",
                run("GRANT IDENTIFIED BY '';\n", "-d", "mysql", "-o", "GRANT", "-n", "SET IDENTIFIED BY '';",
                        "-p", "a'b\\c\"d`é"));
    }

    @Test
    public void xmlReplacesOldTextThenFillsPassword() throws Exception {
        assertEquals("<db user=\"old\" password=\"&amp;&lt;&quot;\"/><x password=\"&amp;&lt;&quot;\"/>",
                run("<db user=\"old\" password=\"\"/><old/>", "-o", "<old/>", "-n", "<x password=\"\"/>",
                        "-p", "&<\""));
    }

    @Test
    public void xmlAppendsNewTextThenFillsPassword() throws Exception {
        assertEquals("<a password=\"p&amp;\"/><b password=\"p&amp;\"/>",
                run("<a password=\"\"/>", "-n", "<b password=\"\"/>", "-p", "p&"));
    }

    @Test
    public void xmlWithOldTextButNoNewTextOnlyFillsPassword() throws Exception {
        // With -n last and given no value, the expected output keeps the text a unchanged and only
        // fills the password.
        assertEquals("<a password=\"p\"/>", run("<a password=\"\"/>", "-o", "a", "-p", "p", "-n"));
    }
}
