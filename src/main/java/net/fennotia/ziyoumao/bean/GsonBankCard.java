/*
 * Reply shape for the user's bank card list: a data array with one entry per card, giving its id,
 * number, bank, holder name and default flag, all as strings.
 */
package net.fennotia.ziyoumao.bean;

import java.util.List;

/**
 * Answer of User/bank_card: the user's bank cards.
 */
public class GsonBankCard {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String bank_card_no;
        private String bank_name;
        private String true_name;
        /**
         * Kept as the string the server sends, so compare it as text rather than expecting a
         * boolean.
         */
        private String is_default;

        public String getId() {
            return id;
        }

        public String getBank_card_no() {
            return bank_card_no;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
