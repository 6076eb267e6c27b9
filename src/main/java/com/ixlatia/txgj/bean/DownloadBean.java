/*
 * Describes one download job: the source URL, the target directory, the file name and the
 * resulting file path. It also carries flags for deleting the cache afterwards and for success,
 * plus a hint message and a local m3u8 index path. It is Serializable so it can be passed whole
 * between components. Equality and hashing look only at downloadUrl, so two beans with the same
 * URL count as one in sets and maps, whatever their other fields hold.
 */
package com.ixlatia.txgj.bean;

import java.io.Serializable;
import java.util.Objects;

public class DownloadBean implements Serializable {
    /**
     * 下载地址
     */
    String downloadUrl;
    /**
     * 图片要保存的目录
     */
    String parentPath;
    /**
     * 文件名称
     */
    String filename;
    /**
     * 图片结果文件
     */
    String absolutePath;
    /**
     * 下载后是否要删除
     */
    boolean needDeleteCache;
    /**
     * 下载结果
     */
    boolean downloadSuccess;
    /**
     * 提示信息
     */
    String hint;
    /**
     * 本地的m3u8索引文件的路径
     */
    String video_hls_path;

    /**
     * Sets only the five request fields. downloadSuccess starts false, and hint and video_hls_path
     * stay null until their setters are called.
     */
    public DownloadBean(String downloadUrl, String parentPath, String filename, String absolutePath, boolean needDeleteCache) {
        this.downloadUrl = downloadUrl;
        this.parentPath = parentPath;
        this.filename = filename;
        this.absolutePath = absolutePath;
        this.needDeleteCache = needDeleteCache;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public boolean isNeedDeleteCache() {
        return needDeleteCache;
    }

    public void setNeedDeleteCache(boolean needDeleteCache) {
        this.needDeleteCache = needDeleteCache;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getVideo_hls_path() {
        return video_hls_path;
    }

    public void setVideo_hls_path(String video_hls_path) {
        this.video_hls_path = video_hls_path;
    }

    /**
     * Lists all eight fields, intended for logging a job's full state.
     */
    @Override
    public String toString() {
        return "DownloadBean{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", parentPath='" + parentPath + '\'' +
                ", filename='" + filename + '\'' +
                ", absolutePath='" + absolutePath + '\'' +
                ", needDeleteCache=" + needDeleteCache +
                ", downloadSuccess=" + downloadSuccess +
                ", hint='" + hint + '\'' +
                ", video_hls_path='" + video_hls_path + '\'' +
                '}';
    }

    /**
     * Compares only downloadUrl, and Objects.equals treats two null URLs as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadBean that = (DownloadBean) o;
        return Objects.equals(downloadUrl, that.downloadUrl);
    }

    /**
     * Hashes only downloadUrl to stay consistent with equals. Changing the URL while the bean sits
     * in a hash-based collection leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {

        return Objects.hash(downloadUrl);
    }
}
