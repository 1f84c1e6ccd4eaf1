/*
 * Holds the update details for an install package: where to download it, its size, whether it is
 * forbidden or updatable, a numeric status, and the version name and description. It is a plain
 * mutable holder with one getter and setter per field.
 */
package com.jd.mrd.network.bean;

public class ApkUpdateBean {

    private String downloadClientUrl;
    /**
     * Stored as a long, so sizes beyond the int range fit. It stays 0 until set.
     */
    private long fileStorage;
    private boolean forbidden;
    private boolean updatable;
    /**
     * Defaults to 0 until set, so an unset status reads the same as a status of 0.
     */
    private int updateStatus;
    private String versionDesc;
    private String versionName;

    public String getDownloadClientUrl() {
        return downloadClientUrl;
    }

    public void setDownloadClientUrl(String downloadClientUrl) {
        this.downloadClientUrl = downloadClientUrl;
    }

    public long getFileStorage() {
        return fileStorage;
    }

    public void setFileStorage(long fileStorage) {
        this.fileStorage = fileStorage;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public boolean isUpdatable() {
        return updatable;
    }

    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
