package net.fennotia.ziyoumao.base;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Fragment基类，子类自己加载布局并绑定ButterKnife
 */
public class BaseFragment extends Fragment {

    /**
     * Shows nothing once the fragment is detached, e.g. when a reply arrives after the screen
     * closed.
     */
    public void Alert(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void Alert(@StringRes int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
