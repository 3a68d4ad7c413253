/*
 * Holds a Tops list of plain strings, null until set and returned by reference.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class ChatTopBean extends JsonBean {
    private List<String> Tops;

    public List<String> getTops() {
        return Tops;
    }

    public void setTops(List<String> Tops) {
        this.Tops = Tops;
    }
}
