/*
 * Checks the home screen's tab bar. The home tab shows first, and the second tab and back switch
 * the content fragment. While no one is logged in, the message and me tabs and the add button lead
 * to the login screen without changing the shown tab.
 */
package net.fennotia.ziyoumao;

import android.support.v4.app.Fragment;

import net.fennotia.ziyoumao.ui.index.FindFragment;
import net.fennotia.ziyoumao.ui.index.HomeFragment;
import net.fennotia.ziyoumao.ui.index.HomePageActivity;
import net.fennotia.ziyoumao.ui.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomePageTest extends AppTestBase {

    /**
     * Among the fragments in home_container that are added and not hidden, answers the only one;
     * fails if two qualify and answers null if none does.
     */
    private static Fragment shown(HomePageActivity home) {
        Fragment visible = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.home_container) {
                assertNull("one tab at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void startsAtHomeTabAndSwitchesTabs() {
        HomePageActivity home = startHome();
        assertTrue(shown(home) instanceof HomeFragment);
        assertTrue(texts(home).contains("首页"));

        home.findViewById(R.id.home_rb2).performClick();
        settle();
        assertTrue(shown(home) instanceof FindFragment);
        home.findViewById(R.id.home_rb1).performClick();
        settle();
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void messageAndMeTabsAskForLoginWhileLoggedOut() {
        HomePageActivity home = startHome();
        // Both tabs are tried in turn from the same screen; each must start the login screen and
        // keep the home fragment shown.
        for (int tab : new int[]{R.id.home_rb3, R.id.home_rb4}) {
            home.findViewById(tab).performClick();
            settle();
            started(home, LoginActivity.class);
            assertTrue(shown(home) instanceof HomeFragment);
        }
        home.findViewById(R.id.home_add_rl).performClick();
        started(home, LoginActivity.class);
        // The add button also asks for login, and its panel must stay hidden meanwhile.
        assertFalse(home.findViewById(R.id.add_panel).isShown());
    }
}
