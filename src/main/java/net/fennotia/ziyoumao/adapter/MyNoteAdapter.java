/*
 * Lists a set of notes through a BaseAdapter, caching each row's views in a ViewHolder tag. Every
 * bind sets the note text, the creation time converted by Common.Unix_timestamp2DateTime, and the
 * view and comment counts after their labels. It also gives the row's GridView a new
 * LayoutMyPhotoAdapter over the note's image list. A tap on a grid cell opens ShowPhotosActivity
 * with that list under "photos" and the tapped index under "pos".
 */
package net.fennotia.ziyoumao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.CityInfoMode.ShowPhotosActivity;
import net.fennotia.ziyoumao.bean.Note;
import net.fennotia.ziyoumao.utils.Common;

/**
 * Rows of one author's travel notes: text, photos, time, views and comments. Tapping a photo
 * shows the note's photos full screen.
 */
public class MyNoteAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Kept by reference; changes to it show once the caller notifies the adapter.
     */
    private ArrayList<Note> noteList;

    public MyNoteAdapter(Context context, ArrayList<Note> noteList) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.noteList = noteList;
    }

    @Override
    public int getCount() {
        return noteList.size();
    }

    @Override
    public Object getItem(int position) {
        return noteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only for a new row; the lookups below run once per row view, not once per
            // bind.
            convertView = layoutInflater.inflate(R.layout.layout_my_note_item, parent, false);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridview);
            holder.create_time = (TextView) convertView.findViewById(R.id.create_time);
            holder.click = (TextView) convertView.findViewById(R.id.click);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            // The tag carries the holder so a recycled row skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Note note = noteList.get(position);
        holder.content.setText(note.get_info());
        // The stored timestamp is turned into a string before conversion, since Common's method
        // takes the string form.
        holder.create_time.setText(Common.Unix_timestamp2DateTime(String.valueOf(note.get_createTime())));
        holder.click.setText("浏览 " + note.get_click());
        holder.comment.setText("评论 " + note.get_comment_count());

        // Final so the click listener can capture it; each bind captures this note's list, so a
        // recycled row opens the photos of the note it now shows.
        final ArrayList<String> imgs = note.get_imgList();
        // A new photo adapter on every bind replaces the grid content left from the row's earlier
        // note.
        holder.gridView.setAdapter(new LayoutMyPhotoAdapter(context, imgs));
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped cell's index in imgs and becomes the "pos" extra.
                context.startActivity(new Intent(context, ShowPhotosActivity.class).putStringArrayListExtra("photos", imgs).putExtra("pos", i));
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView content;
        GridView gridView;
        TextView create_time;
        TextView click;
        TextView comment;
    }
}
