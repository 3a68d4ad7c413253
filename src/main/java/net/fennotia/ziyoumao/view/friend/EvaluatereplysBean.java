/*
 * Serializable holder for one reply's id, content, replying user and reply time, all public
 * mutable fields; toString renders all four fields on a single line.
 */
package net.fennotia.ziyoumao.view.friend;

import java.io.Serializable;

/**
 * 回复的bean
 */

public class EvaluatereplysBean implements Serializable{

    public int erid;
    public String erContent;
    public String erReplyuser;
    public String erReplytime;

    @Override
    public String toString() {
        return "EvaluatereplysBean{" +
                "erid=" + erid +
                ", erContent='" + erContent + '\'' +
                ", erReplyuser='" + erReplyuser + '\'' +
                ", erReplytime='" + erReplytime + '\'' +
                '}';
    }
}
