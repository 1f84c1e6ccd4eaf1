/*
 * Base URLs for file uploads, one for a test server and one online.
 */
package com.jd.mrd.network.file;

public class FileCon {
    public static final String TEST_FILE_UPLOAD_URL = "http://192.168.157.146:8014/mrd/uploadImage/";
    public static final String ON_LINE_FILE_UPLOAD_URL = "https://delivery.example/mrd/uploadImage/";
}
