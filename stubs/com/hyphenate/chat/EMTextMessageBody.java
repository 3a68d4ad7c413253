/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
