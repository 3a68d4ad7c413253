/*
 * Shows a grid of photo URLs that other code pushes in through setPhotoJsonData; the fragment
 * fetches nothing itself. setPhotoJsonData may run before onCreateView, so the URLs go into a list
 * field either way, and the adapter created later over that same list shows them. Tapping a cell
 * opens the photo viewer with the whole list and the tapped index.
 */
package net.fennotia.ziyoumao.Fragment.GuideInfoFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import net.fennotia.ziyoumao.Adapter.LayoutMyPhotoAdapter;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.CityInfoMode.ShowPhotosActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class PhotoFragment extends Fragment {

    private ArrayList<String> myPhotoList = new ArrayList<>();
    private  GridView gr_photos;
    private LayoutMyPhotoAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_photo,container,false);
        gr_photos = (GridView) view.findViewById(R.id.my_gridview);
        adapter=new LayoutMyPhotoAdapter(getActivity(), myPhotoList);
        gr_photos.setAdapter(adapter);
        gr_photos.setFocusable(false);
        initEvent();
        return view;
    }

    private void initEvent() {
        gr_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //相册
                Intent intent = new Intent(getActivity(), ShowPhotosActivity.class);
                intent.putExtra("pos", i);
                // The full list is sent along with the index so the viewer can start at the tapped
                // photo.
                intent.putStringArrayListExtra("photos", myPhotoList);
                startActivity(intent);
            }
        });
    }
    //解析相册——JSONArray的JSONData，每项取photo字段
    public void setPhotoJsonData(JSONArray json)
    {
        // Clearing first makes each call replace the previous photos rather than add to them.
        myPhotoList.clear();
        try {
            for (int i = 0; i < json.length(); i++) {
                myPhotoList.add("http://api.example/Upload/IMG/"+json.getJSONObject(i).getString("photo"));
            }
            // The adapter is null when this runs before onCreateView; the URLs are still kept and
            // appear once the grid is built.
            if(adapter!=null)
                adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            if(adapter!=null)
                adapter.notifyDataSetChanged();
        }
    }
}
