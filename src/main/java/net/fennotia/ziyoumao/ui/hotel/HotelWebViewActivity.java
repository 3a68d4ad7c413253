package net.fennotia.ziyoumao.ui.hotel;

import android.os.Bundle;

import net.fennotia.ziyoumao.ui.Aboutlvyou.CommonWebViewActivity;

/**
 * 发布酒店: the web page for a shop that has no hotel yet (MyCatShopActivity opens it while the
 * hotel status is not "1"). It loads the "url" extra when one is given.
 */
public class HotelWebViewActivity extends CommonWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发布酒店");
    }
}
