/*
 * Shows a note and its comments as one list: row 0 is the note and rows 1 to n are the comments.
 * Row 0 shows the note's text, its comment and view counts, its creation time and a photo grid. It
 * shows the author's avatar and nickname unless isMine was set, in which case that header is
 * hidden. Tapping a photo opens ShowPhotosActivity with the whole photo list and the tapped index.
 * Comment rows read commentList at position minus one. Every call to getView inflates a fresh view
 * and ignores the view passed in, so the two row layouts never mix.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.CityInfoMode.ShowPhotosActivity;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.Utils.GlideCircleTransform;
import net.fennotia.ziyoumao.bean.Note;
import net.fennotia.ziyoumao.bean.TourComment;

public class TourCommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<TourComment> commentList = new ArrayList<>();
    private Note m_note;
    private boolean isMine = false;

    public TourCommentAdapter(Context ctx, List<TourComment> comment, Note note) {
        context = ctx;
        m_note = note;
        commentList = comment;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // the first row is the note itself
        return commentList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The index shifts by one for the note row. For example, with 3 comments the count is 4,
        // and position 3 returns commentList.get(2).
        return position == 0 ? m_note : commentList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        View convertview;
        // The recycled view argument is never reused here, because the note row and comment rows
        // come from different layouts.
        if (position == 0) {
            convertview = layoutInflater.inflate(R.layout.layout_note_detail, null);
            //游记内容
            TextView content = (TextView) convertview.findViewById(R.id.content);
            content.setText(m_note.get_info());
            // 我的游记不显示头像和昵称
            if (isMine) {
                ((LinearLayout) convertview.findViewById(R.id.head)).setVisibility(View.GONE);
            } else {
                TextView nickname = (TextView) convertview.findViewById(R.id.nickname);
                ImageView headIMG = (ImageView) convertview.findViewById(R.id.headIMG);
                nickname.setText(m_note.get_nickname());
                // An empty avatar URL, or the literal text "null" in any case, falls back to the
                // app icon. Both the fallback and a real URL go through the same circular
                // transform.
                if (m_note.get_headimgurl().isEmpty() || m_note.get_headimgurl().equalsIgnoreCase("null")) {
                    Glide.with(context).load(R.drawable.app_icon_108).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(headIMG);
                } else {
                    Glide.with(context).load(m_note.get_headimgurl()).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(headIMG);
                }
            }
            TextView comment = (TextView) convertview.findViewById(R.id.comment);
            TextView click = (TextView) convertview.findViewById(R.id.click);
            GridView gridView = (GridView) convertview.findViewById(R.id.gridview);
            TextView create_time = (TextView) convertview.findViewById(R.id.create_time);
            // The counts are shown after the Chinese labels for comments and views, as in the
            // file's other strings.
            comment.setText("评论" + m_note.get_comment_count());
            click.setText("浏览" + m_note.get_click());
            // The numeric creation time is turned into a string because
            // Common.Unix_timestamp2DateTime takes its timestamp as text.
            create_time.setText(Common.Unix_timestamp2DateTime(String.valueOf(m_note.get_createTime())));
            // The same list feeds both the photo grid and the intent, so a tapped grid index i
            // matches the "pos" index into "photos". It is final so the click listener can capture
            // it.
            final ArrayList<String> imgs = m_note.get_imgList();
            LayoutMyPhotoAdapter layoutMyPhotoAdapter = new LayoutMyPhotoAdapter(context, imgs);
            gridView.setAdapter(layoutMyPhotoAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    context.startActivity(new Intent(context, ShowPhotosActivity.class).putStringArrayListExtra("photos", imgs).putExtra("pos", i));
                }
            });
        } else {
            // Comment rows use a separate layout and read the comment at position - 1.
            convertview = layoutInflater.inflate(R.layout.layout_note_comment, null);
            TextView nickname = (TextView) convertview.findViewById(R.id.nickname);
            TextView createtime = (TextView) convertview.findViewById(R.id.create_time);
            TextView content = (TextView) convertview.findViewById(R.id.content);
            ImageView headIMG = (ImageView) convertview.findViewById(R.id.headIMG);
            nickname.setText(commentList.get(position - 1).getNickname());
            createtime.setText(Common.Unix_timestamp2DateTime(String.valueOf(commentList.get(position - 1).getCreate_time())));
            content.setText(commentList.get(position - 1).getContent());
            // The same empty or "null" check as the note row decides between the app icon and the
            // commenter's avatar URL.
            String img = commentList.get(position - 1).getHeadimgurl();
            if (img.isEmpty() || img.equalsIgnoreCase("null")) {
                Glide.with(context).load(R.drawable.app_icon_108).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(headIMG);
            } else {
                Glide.with(context).load(img).transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(headIMG);
            }
        }
        return convertview;
    }

    /**
     * The flag is read only when row 0 is bound, so set it before the list first shows, or refresh
     * the adapter afterwards.
     */
    public void isMine(boolean isMine) {
        this.isMine = isMine;
    }
}
