package net.fennotia.ziyoumao.base;

import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import net.fennotia.ziyoumao.R;

/**
 * 标题栏带搜索框的Activity基类
 */
public class ToolBarSearchActivity extends ToolBarActivity {
    private SearchView searchView;

    /**
     * Subclasses that override this must call super, which creates the search field.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_search, menu);
        MenuItem searchItem = menu.findItem(R.id.base_action_search);
        searchView = (SearchView) searchItem.getActionView();
        // The field stays open; it does not collapse to an icon.
        searchView.setIconifiedByDefault(false);
        return true;
    }

    /**
     * Null until onCreateOptionsMenu has run, so subclasses read it in onPrepareOptionsMenu.
     */
    public SearchView getSearchView() {
        return searchView;
    }
}
