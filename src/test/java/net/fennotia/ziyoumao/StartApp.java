package net.fennotia.ziyoumao;

import net.fennotia.ziyoumao.ui.index.HomePageActivity;

import org.junit.Test;

/**
 * The start command (see README): launches HomePageActivity under Robolectric against the backend
 * stand-in and prints the texts that the screen shows. Not a test: its name keeps it out of the
 * test run.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        HomePageActivity home = startHome();
        System.out.println("== " + home.getClass().getSimpleName() + " (backend " + System.getProperty("ziyoumao.api") + ")");
        for (String text : texts(home)) {
            System.out.println(text);
        }
    }
}
