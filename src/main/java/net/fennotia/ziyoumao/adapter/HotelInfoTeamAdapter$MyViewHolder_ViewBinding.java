/*
 * Attaches the sixteen views of one room row to the matching fields of a
 * `HotelInfoTeamAdapter.MyViewHolder` by resource id, and detaches them again. The constructor
 * looks up every view under the row's root and stores it in the holder. `unbind` nulls those same
 * fields and then its own `target` reference, so it can run only once per binding.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

/**
 * The type parameter lets the binding be used for `MyViewHolder` or a subclass of it while
 * `target` keeps that exact type.
 */
public class HotelInfoTeamAdapter$MyViewHolder_ViewBinding<T extends HotelInfoTeamAdapter.MyViewHolder>
        implements Unbinder {
    /**
     * Holds the holder until `unbind` runs; a null value afterwards is how a second `unbind` call
     * is detected.
     */
    protected T target;

    @UiThread
    public HotelInfoTeamAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup searches `source` for the id and casts the view to the given class. If the
        // view is absent, the quoted field description goes into the exception, so a layout
        // lacking any of these ids fails here rather than at first use.
        target.hotel_info_bg = Utils.findRequiredViewAsType(source, R.id.hotel_info_bg,
                "field 'hotel_info_bg'", ImageView.class);
        target.hotel_info_title = Utils.findRequiredViewAsType(source, R.id.hotel_info_title,
                "field 'hotel_info_title'", TextView.class);
        target.hotel_info_service01 = Utils.findRequiredViewAsType(source, R.id.hotel_info_service01,
                "field 'hotel_info_service01'", TextView.class);
        target.hotel_info_service02 = Utils.findRequiredViewAsType(source, R.id.hotel_info_service02,
                "field 'hotel_info_service02'", TextView.class);
        target.hotel_info_service03 = Utils.findRequiredViewAsType(source, R.id.hotel_info_service03,
                "field 'hotel_info_service03'", TextView.class);
        target.hotel_info_price = Utils.findRequiredViewAsType(source, R.id.hotel_info_price,
                "field 'hotel_info_price'", TextView.class);
        target.item_root = Utils.findRequiredViewAsType(source, R.id.item_root,
                "field 'item_root'", LinearLayout.class);
        target.item_cancel = Utils.findRequiredViewAsType(source, R.id.item_cancel,
                "field 'item_cancel'", TextView.class);
        target.item_decrease_ll = Utils.findRequiredViewAsType(source, R.id.item_decrease_ll,
                "field 'item_decrease_ll'", LinearLayout.class);
        target.item_add_ll = Utils.findRequiredViewAsType(source, R.id.item_add_ll,
                "field 'item_add_ll'", LinearLayout.class);
        target.item_decrease_iv = Utils.findRequiredViewAsType(source, R.id.item_decrease_iv,
                "field 'item_decrease_iv'", ImageView.class);
        target.item_add_iv = Utils.findRequiredViewAsType(source, R.id.item_add_iv,
                "field 'item_add_iv'", ImageView.class);
        target.item_count = Utils.findRequiredViewAsType(source, R.id.item_count,
                "field 'item_count'", TextView.class);
        target.hotel_team_price = Utils.findRequiredViewAsType(source, R.id.hotel_team_price,
                "field 'hotel_team_price'", TextView.class);
        target.info_rest = Utils.findRequiredViewAsType(source, R.id.info_rest,
                "field 'info_rest'", TextView.class);
        target.price_sign = Utils.findRequiredViewAsType(source, R.id.price_sign,
                "field 'price_sign'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // `this.target` is nulled at the end of the first call, so any repeated call lands here
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field drops the holder's references to the row's views.
        target.hotel_info_bg = null;
        target.hotel_info_title = null;
        target.hotel_info_service01 = null;
        target.hotel_info_service02 = null;
        target.hotel_info_service03 = null;
        target.hotel_info_price = null;
        target.item_root = null;
        target.item_cancel = null;
        target.item_decrease_ll = null;
        target.item_add_ll = null;
        target.item_decrease_iv = null;
        target.item_add_iv = null;
        target.item_count = null;
        target.hotel_team_price = null;
        target.info_rest = null;
        target.price_sign = null;

        // Cleared last, only after every field is released, so a failed call leaves the binding
        // still usable.
        this.target = null;
    }
}
