/*
 * Holds one label record as plain fields with a getter and setter each; nothing here validates
 * values or links records, so grouping labels under a parent means matching one record's Pid
 * against another's Id outside this class.
 */
package net.fennotia.ziyoumao.model;

public class LabelCustomBean {

    /**标签ID*/
    private int Id;
    /**标签名*/
    private String Label;
    /**父ID*/
    private int Pid;
    /**是否是自定义标签名*/
    private int SelfLabel;
    /**创建时间*/
    private String CreateTime;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    /**
     * Pid is an int, so a record whose parent was never set reads as 0 here, the same as an
     * explicit 0.
     */
    public int getPid() {
        return Pid;
    }

    public void setPid(int Pid) {
        this.Pid = Pid;
    }

    public int getSelfLabel() {
        return SelfLabel;
    }

    public void setSelfLabel(int SelfLabel) {
        this.SelfLabel = SelfLabel;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
