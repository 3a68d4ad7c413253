/*
 * Carries a UserLabels list whose element type is borrowed from LabelBean.UserLabelsBean.ItemsBean
 * rather than declared here.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class AddlabelBean extends JsonBean {


    private List<LabelBean.UserLabelsBean.ItemsBean> UserLabels;

    public List<LabelBean.UserLabelsBean.ItemsBean> getUserLabels() {
        return UserLabels;
    }

    public void setUserLabels(List<LabelBean.UserLabelsBean.ItemsBean> UserLabels) {
        this.UserLabels = UserLabels;
    }

}
