/*
 * Forwards each call unchanged to RecyclerViewState, so screens using either class find, add and
 * read the footer the same way; only the forms without a custom text are offered here.
 */
package net.fennotia.ziyoumao.view.recyclerView;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same footer helpers as {@link RecyclerViewState}, under the name part of the screens use.
 */
public class RecyclerViewStateUtils {

    /**
     * This form passes on to the five-argument RecyclerViewState form, which uses textRes 0, so
     * the footer shows the state's own text.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        RecyclerViewState.setFooterViewState(instance, recyclerView, pageSize, state, errorListener);
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerViewState.setFooterViewState(recyclerView, state);
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        return RecyclerViewState.getFooterViewState(recyclerView);
    }
}
