package net.fennotia.ziyoumao.view.recyclerView;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * Shows the paging state of a list in a {@link LoadingFooter} kept as the footer of the list's
 * {@link HeaderAndFooterRecyclerViewAdapter}. A list whose adapter is not such a wrapper has no
 * footer: setting a state does nothing and its state reads as Normal.
 */
public class RecyclerViewState {

    /**
     * Shows state in the list's footer, adding the footer first if there is none. A list with
     * fewer rows than pageSize is a single short page and gets no footer (pageSize 0 always shows
     * it). listener handles taps on the footer (null for none), e.g. for MORE.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        setFooterViewState(instance, recyclerView, pageSize, state, errorListener, 0);
    }

    /**
     * As the five-argument form; textRes, when not 0, is shown instead of the state's own text.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener,
                                          @StringRes int textRes) {
        if (instance == null || instance.isFinishing()) {
            return;
        }
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }

        LoadingFooter footerView;
        boolean added = false;
        if (adapter.getFooterViewsCount() > 0 && adapter.getFooterView() instanceof LoadingFooter) {
            footerView = (LoadingFooter) adapter.getFooterView();
        } else {
            footerView = new LoadingFooter(instance);
            adapter.addFooterView(footerView);
            added = true;
        }
        footerView.setState(state);
        if (textRes != 0) {
            footerView.setText(instance.getString(textRes));
        }
        footerView.setOnClickListener(errorListener);
        if (errorListener == null) {
            footerView.setClickable(false);
        }
        if (added) {
            // A new footer sits below the rows already shown; bring it into view.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Shows state in the footer the list already has; a list without one is left as it is.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
            if (adapter.getFooterViewsCount() > 0 && adapter.getFooterView() instanceof LoadingFooter) {
                ((LoadingFooter) adapter.getFooterView()).setState(state);
            }
        }
    }

    /**
     * The state shown in the list's footer, or Normal when there is no footer.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
            if (adapter.getFooterViewsCount() > 0 && adapter.getFooterView() instanceof LoadingFooter) {
                return ((LoadingFooter) adapter.getFooterView()).getState();
            }
        }
        return LoadingFooter.State.Normal;
    }
}
