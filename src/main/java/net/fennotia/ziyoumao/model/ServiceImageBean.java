package net.fennotia.ziyoumao.model;

public class ServiceImageBean {

    /**
     * One image of a service or resource with its caption, edited in place by the adapters.
     */
    public static class ImageBean {
        public String url;
        public String introdece;

        public String getUrl() {
            return url;
        }

        public String getIntrodece() {
            return introdece;
        }
    }
}
