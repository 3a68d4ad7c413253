package net.fennotia.ziyoumao.ui.Aboutlvyou;

import net.fennotia.ziyoumao.R;

/**
 * 资源位置: a resource's point on the map screen, with its name below. Extras: "lat" and "lon" as
 * decimal strings, and "title".
 */
public class ResourcePreviewMapActivity extends MapActivity {

    @Override
    protected int marker() {
        return R.mipmap.location;
    }
}
