package net.fennotia.ziyoumao.bean;

import java.util.List;

/**
 * Answer of Index/getArea: the cities of one area (home or abroad).
 */
public class GsonAbord {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
