/*
 * Shows a list of reviews that other code pushes in through setRateJsonData; each JSON object
 * becomes a RateBean. The list field exists before the view does, so data set early is picked up
 * by the adapter that onCreateView builds over the same list.
 */
package net.fennotia.ziyoumao.Fragment.GuideInfoFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.Adapter.LayoutGuideInfoTalkAdapter;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.bean.RateBean;

import org.json.JSONArray;
import org.json.JSONException;

public class RateFragment extends Fragment {

    private ListView listView;
    /**
     * This instance is shared with the adapter and is only changed in place.
     */
    private List<RateBean> list = new ArrayList<>();

    private LayoutGuideInfoTalkAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_talks,container,false);
        listView = (ListView) view.findViewById(R.id.guide_info_list_talk);
        adapter=new LayoutGuideInfoTalkAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        return view;
    }
    //解析评价——JSONArray的JSONData
    public void setRateJsonData(JSONArray json)
    {
        // Each call replaces the earlier reviews instead of adding to them.
        list.clear();
        try {
            for (int i = 0; i < json.length(); i++) {
                // The arguments follow the RateBean constructor order: uid_publish, star_level,
                // create_time, info, headimgurl, nickname. A missing key throws and ends the loop
                // early.
                RateBean rb=new RateBean(json.getJSONObject(i).getInt("uid_publish")
                        ,json.getJSONObject(i).getInt("star_level")
                        ,json.getJSONObject(i).getInt("create_time")
                        ,json.getJSONObject(i).getString("info")
                        ,json.getJSONObject(i).getString("headimgurl")
                        ,json.getJSONObject(i).getString("nickname"));
                list.add(rb);
            }
            // The adapter is null if this runs before onCreateView; the stored reviews then show
            // once the list view is built.
            if(adapter!=null)
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            if(adapter!=null)
            adapter.notifyDataSetChanged();
        }
    }
}
