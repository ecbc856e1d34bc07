/*
 * Reads and writes whole files as strings in a caller-chosen charset, rethrowing any IOException
 * as an UncheckedIOException so that callers need no checked-exception handling.
 */
package com.garberel.replace;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtils {
    public static String readFile(File file, Charset charset) {
        try {
            return Files.readString(file.toPath(), charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Files.writeString with no open options creates the file or truncates existing content, so
     * the file ends up holding exactly contents.
     */
    public static void toFile(String contents, String path, Charset charset) {
        try {
            Files.writeString(Paths.get(path), contents, charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
