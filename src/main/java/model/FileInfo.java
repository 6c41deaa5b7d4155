package model;

/** One scanned file: the MD5 of its content, its path and its extension. */
public class FileInfo {

    /**
     * Together with the extension, this hash decides which files count as copies of each other.
     */
    private String md5;
    private String path;
    private String extension;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
