/*
 * Base for response beans that holds a status string and a message string. error() sets these to
 * "error" and to a fixed network-failure message.
 */
package com.tubb.calendarselector.library;

public class JsonBean {

    private String _Status;
    private String _Message;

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

    public void error(){
        _Status="error";
        _Message="网络异常";
    }
}
