/*
 * Holds a list of service types, each an id and name string pair. The list is returned as held, so
 * a caller's changes show in the bean.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class PublishServiceTypeBean extends JsonBean {
    private List<TypesBean> Types;

    public List<TypesBean> getTypes() {
        return Types;
    }

    public static class TypesBean {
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
