/*
 * Base for the response beans, holding a status string and a message, both null until set.
 */
package net.fennotia.ziyoumao.model;

public class JsonBean {
    private String _Status;
    private String _Message;
    /**
     * _Status:success
     * _Message:操作成功，请重新登录
     */

    public String get_Status() {
        return _Status;
    }

    public void set_Status(String _Status) {
        this._Status = _Status;
    }

    public String get_Message() {
        return _Message;
    }

    public void set_Message(String _Message) {
        this._Message = _Message;
    }

    /**
     * Overwrites both fields, setting the status to "error" and the message to a fixed text.
     */
    public void error(){
        set_Status("error");
        set_Message("网络似乎出了点问题");
    }
}
