/*
 * Keeps unsent events in one file as a JSON array, rewriting the whole file on every append. All
 * methods are static synchronized on the same class lock, so within one process an append never
 * interleaves with a read or a delete. Callers read the file as a batch body and delete it after
 * sending.
 */
package com.jd.aips.uems.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The cache of unsent events: one file holding a JSON array of the payloads, so that the file as
 * it stands is the body of a batch send.
 */
public class UemsPersistentUtil {

    /** Adds content (a JSON object) to the array in filePath, creating the file when needed. */
    public static synchronized void generatePersistentFile(String content, String filePath) {
        try {
            String old = getFileContent(filePath);
            // A missing or empty file starts a new array. Text that is not a JSON array throws
            // into the catch, so the new event is dropped and the file is left as it was.
            JSONArray cached = old == null ? new JSONArray() : new JSONArray(old);
            cached.put(new JSONObject(content));
            // Files.write truncates and replaces the whole file, holding the old entries plus the
            // new one.
            Files.write(new File(filePath).toPath(), cached.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The file's text, or null when it is missing, empty or unreadable. */
    public static synchronized String getFileContent(String filePath) {
        File file = new File(filePath);
        try {
            // length() is 0 for a missing file too, so missing and empty both fall through to
            // null.
            if (file.length() > 0) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized void deleteFileIfExist(String filePath) {
        new File(filePath).delete();
    }
}
