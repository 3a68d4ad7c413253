package net.fennotia.ziyoumao.Other;

import java.io.Serializable;

/**
 * A bank card handed to the withdrawal screen under the extra "bankcard".
 */
public class BankCard implements Serializable {

    private String bank;
    private String cardNum;

    public String getBank() {
        return bank;
    }

    public String getCardNum() {
        return cardNum;
    }
}
