/*
 * Holds two lists of service categories, ServerType and OtherType. Both use one element type with
 * a name and a description, so code that renders one list can render the other.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class IndexAllClassBean extends JsonBean {
    private List<ServerTypeBean> ServerType;
    private List<ServerTypeBean> OtherType;

    public List<ServerTypeBean> getServerType() {
        return ServerType;
    }

    public List<ServerTypeBean> getOtherType() {
        return OtherType;
    }

    public static class ServerTypeBean {
        private String Name;
        private String Describe;

        public String getName() {
            return Name;
        }

        public String getDescribe() {
            return Describe;
        }
    }
}
