/*
 * Holds a group's file list. Each FilesBean carries the file's id, name, paths, size, type, code,
 * uploader and upload time as reply strings, plus a Progress value the client updates. getFiles
 * returns the held list itself, so progress set on an element is seen by anyone holding that list.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

public class GroupFileListBean extends JsonBean {
    private List<FilesBean> Files;

    public List<FilesBean> getFiles() {
        return Files;
    }

    /**
     * Serializable so GroupFileActivity can pass one file to FileActivity.
     */
    public static class FilesBean implements Serializable {
        private String FileId;
        private String FileName;
        private String FilePath;
        /**
         * FileSize is a String like every reply field here, so a caller must parse it before
         * comparing or summing sizes, and it may be null.
         */
        private String FileSize;
        private String FileType;
        private String FileCode;
        private String LocalPath;
        private String UserId;
        private String NickName;
        private String UploadTime;
        /**
         * Client-side upload or download progress in percent.
         */
        private int Progress;

        public String getFileId() {
            return FileId;
        }

        public String getFileName() {
            return FileName;
        }

        public String getFilePath() {
            return FilePath;
        }

        public String getFileSize() {
            return FileSize;
        }

        public String getFileType() {
            return FileType;
        }

        public String getFileCode() {
            return FileCode;
        }

        public String getLocalPath() {
            return LocalPath;
        }

        public String getUserId() {
            return UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public String getUploadTime() {
            return UploadTime;
        }

        public int getProgress() {
            return Progress;
        }

        /**
         * The only setter in the class. It makes no range check, so keeping the value within 0 to
         * 100 is up to the caller.
         */
        public void setProgress(int progress) {
            Progress = progress;
        }
    }
}
