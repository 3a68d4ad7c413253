/*
 * Plain data holder for one release record: id, client type, version, download link and
 * description, all as Strings. Nothing here compares versions, so a caller checking for an update
 * must parse Version itself.
 */
package net.fennotia.ziyoumao.model;

/**
 * 版本
 */

public class VersionBean extends JsonBean {

    private String Id;
    private String ClientType;
    private String Version;
    private String DownloadUrl;
    private String Description;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getClientType() {
        return ClientType;
    }

    public void setClientType(String ClientType) {
        this.ClientType = ClientType;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String DownloadUrl) {
        this.DownloadUrl = DownloadUrl;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }
}
