/*
 * Reply holding a Circles array, extending JsonBean. Each entry pairs an Own string with a
 * CircleList, and each circle has an id, a name and an isSelected flag.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class CommunityBean extends JsonBean {
    private List<CirclesBean> Circles;

    public List<CirclesBean> getCircles() {
        return Circles;
    }

    public static class CirclesBean {
        private String Own;
        private List<CircleListBean> CircleList;

        public String getOwn() {
            return Own;
        }

        public List<CircleListBean> getCircleList() {
            return CircleList;
        }

        public static class CircleListBean {
            /**
             * Client-side selection state.
             */
            public boolean isSelected;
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
}
