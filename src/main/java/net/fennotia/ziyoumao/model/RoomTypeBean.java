/*
 * Holds a reply listing room types. Each entry is a pair of Id and Name strings, and neither the
 * list nor its entries have setters.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class RoomTypeBean extends JsonBean {
    private List<TypeListBean> TypeList;

    public List<TypeListBean> getTypeList() {
        return TypeList;
    }

    public static class TypeListBean {
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
