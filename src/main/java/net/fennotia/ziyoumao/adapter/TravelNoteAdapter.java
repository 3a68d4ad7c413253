/*
 * Feeds a RecyclerView with travel note rows showing text with an optional clickable sign tag,
 * like, comment and view counts, and a thumbnail grid that opens a full-size viewer. Each bind
 * rebuilds a row from the shared data list. Like, collect and follow states live as string fields
 * on the list items, so local taps survive rebinding. One popup menu, built in the constructor,
 * serves every row: a row's drop icon stores currentPosition, and the popup actions and the
 * Retrofit callbacks they start act on data.get(currentPosition). The type field switches
 * behaviour: 1 shows the delete action, 2 disables detail navigation and truncation and lists
 * likers.
 */
package net.fennotia.ziyoumao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LookBigPicActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TravelNoteDetailActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TravelPhotoActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.DateUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.FluidLayout;
import net.fennotia.ziyoumao.view.MyRecyclerView;
import net.fennotia.ziyoumao.view.friend.CommonUtils;
import net.fennotia.ziyoumao.view.friend.EaluationListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelNoteAdapter extends RecyclerView.Adapter<TravelNoteAdapter.MyViewHolder> {
    /**
     * Holds the very list passed to the constructor, not a copy, so the caller and the adapter see
     * each other's changes to it.
     */
    private List<FriendTravelNoteBean.TravelListBean> data;
    private LayoutInflater inflater;
    private Context context;

    //1代表是自己的记录
    private int type;

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    /**
     * May stay null; the comment click checks it before calling.
     */
    private OnCommentListener onCommentListener;

    /**
     * Created once by initPopupWindow and shared by all rows. The three view fields below are
     * cached from its layout so the drop click can restyle them just before showing it.
     */
    private PopupWindow popupWindow;
    private ImageView pop_collection_iv;
    private ImageView pop_follow_iv;
    private TextView pop_follow;
    /**
     * Set only by a row's drop-icon click. Every popup action, and the network callbacks they
     * start, index data with it when they run, so the drop click must come first.
     */
    private int currentPosition;

    //一行大图和多个大图
    private List<EaluationListBean.EaluationPicBean> infoList = new ArrayList<>();
    /**
     * Column count used by setupCoords, matching the three thumbnails per row laid out in
     * onBindViewHolder.
     */
    private int size = 3;

    /**
     * Appends a page to the end of the list and redraws every row. beforeNum keeps the size from
     * before the append.
     */
    public void refresh(List<FriendTravelNoteBean.TravelListBean> list) {
        beforeNum = data.size();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place, so the list object received by the constructor stays the one
     * in use.
     */
    public void setData(List<FriendTravelNoteBean.TravelListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * List.remove(Object) drops the first equal element and does nothing if none matches.
     */
    public void remove(FriendTravelNoteBean.TravelListBean item) {
        this.data.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public List<FriendTravelNoteBean.TravelListBean> getData() {
        return data;
    }

    public FriendTravelNoteBean.TravelListBean getItem(int position) {
        return data.get(position);
    }

    /**
     * Only the model string changes, with no notify. No row view shows the collect state; the drop
     * click reads it when the popup next opens.
     */
    public void setCollection(int position, boolean isCollection) {
        if (isCollection) {
            data.get(position).isCollection = "1";
        } else {
            data.get(position).isCollection = "0";
        }
    }

    /**
     * Three fields are filled by ButterKnife through the generated binding class. The rest are
     * looked up by hand in the constructor.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.like_rl)
        RelativeLayout like_rl;
        @BindView(R.id.flowlayout)
        FluidLayout flowlayout;
        @BindView(R.id.note_comment_ll)
        LinearLayout note_comment_ll;
        TextView note_name_tv;
        TextView note_time_tv;
        ImageView head_iv;
        EmojiconTextView note_content_tv;
        TextView note_location_tv;
        MyRecyclerView note_image_rv;
        LinearLayout note_scan_ll;
        TextView note_scan_tv;
        ViewGroup viewgroup_image_ll;
        LinearLayout recycler_root;
        ImageView note_drop_iv;
        LinearLayout note_like_ll;
        ImageView note_like_iv;
        TextView note_like_tv;
        LinearLayout item_location_ll;
        TextView note_comment_tv;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            note_scan_ll = (LinearLayout) itemView.findViewById(R.id.note_scan_ll);
            note_name_tv = (TextView) itemView.findViewById(R.id.note_name_tv);
            note_time_tv = (TextView) itemView.findViewById(R.id.note_time_tv);
            head_iv = (ImageView) itemView.findViewById(R.id.head_iv);
            note_content_tv = (EmojiconTextView) itemView.findViewById(R.id.note_content_tv);
            note_location_tv = (TextView) itemView.findViewById(R.id.note_location_tv);
            note_scan_tv = (TextView) itemView.findViewById(R.id.note_scan_tv);
            viewgroup_image_ll = (ViewGroup) itemView.findViewById(R.id.viewgroup_image_ll);
            recycler_root = (LinearLayout) itemView.findViewById(R.id.recycler_root);
            note_drop_iv = (ImageView) itemView.findViewById(R.id.note_drop_iv);
            note_like_ll = (LinearLayout) itemView.findViewById(R.id.note_like_ll);
            note_like_iv = (ImageView) itemView.findViewById(R.id.note_like_iv);
            note_like_tv = (TextView) itemView.findViewById(R.id.note_like_tv);
            item_location_ll = (LinearLayout) itemView.findViewById(R.id.item_location_ll);
            note_comment_tv = (TextView) itemView.findViewById(R.id.note_comment_tv);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private int beforeNum = 0;

    /**
     * type keeps its default 0 here, so the popup hides delete and rows open the detail screen.
     */
    public TravelNoteAdapter(Context context, List<FriendTravelNoteBean.TravelListBean> list) {
        this.context = context;
        this.data = list;
        inflater = LayoutInflater.from(context);
        initPopupWindow();
    }

    public TravelNoteAdapter(Context context, List<FriendTravelNoteBean.TravelListBean> list, int type) {
        this.context = context;
        this.data = list;
        inflater = LayoutInflater.from(context);
        // type must be assigned before initPopupWindow runs, because that method reads it to
        // decide whether the delete row is visible.
        this.type = type;
        initPopupWindow();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        final View view = inflater.inflate(R.layout.item_travel_note, parent, false);
        final TravelNoteAdapter.MyViewHolder holder = new TravelNoteAdapter.MyViewHolder(view);
        // Set once per holder. The tag on recycler_root is rewritten on every bind, so after
        // recycling the click still reaches the item the row currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 2) {
                    context.startActivity(new Intent(context, TravelNoteDetailActivity.class)
                            .putExtra("travelId", data.get((int) holder.recycler_root.getTag()).getId()));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Many listeners below capture this item and the bind-time position. The share click
        // instead asks getAdapterPosition when tapped.
        final FriendTravelNoteBean.TravelListBean item = getItem(position);
        holder.recycler_root.setTag(position);

        holder.note_name_tv.setText(data.get(position).getNickName());
        holder.note_time_tv.setText(DateUtils.getTimeText(data.get(position).getPublishTime()));
        ImageLoader.headWith(context, data.get(position).getHeadImgUrl(), holder.head_iv);

        // Without LinkMovementMethod the ClickableSpans set below would not receive taps.
        holder.note_content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        if (type != 2) {
            holder.note_content_tv.setMaxLines(6);
            holder.note_content_tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Truncates long text outside type 2. For 200 characters, the first 140 plus "...全文" make
        // 145 characters, and the span from 143 to 145 covers just "全文", which opens the detail
        // screen.
        if (SmallUtil.fromUTF(data.get(position).getContent()).length() > 140 && type != 2) {
            String str = SmallUtil.fromUTF(data.get(position).getContent()).substring(0, 140) + "...全文";
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, TravelNoteDetailActivity.class)
                            .putExtra("travelId", data.get((int) holder.recycler_root.getTag()).getId()));
                }
            }), 143, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Inserting the "#name#" tag at index 0 shifts the existing "全文" span right. The tag
            // span covers name length plus the two # signs: a two-character name gives a span from
            // 0 to 4, and "全文" moves to 147 to 149.
            if (!TextUtils.isEmpty(item.getSignName())) {
                style.insert(0, "#" + item.getSignName() + "#");
                style.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, TravelPhotoActivity.class)
                                .putExtra("signId", item.getSignId())
                                .putExtra("signName", item.getSignName()));
                    }
                }), 0, item.getSignName().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.note_content_tv.setText(style);
        } else {
            // Short text, or any text for type 2, is shown whole; only the optional sign tag
            // becomes clickable.
            SpannableStringBuilder style = new SpannableStringBuilder(SmallUtil.fromUTF(data.get(position).getContent()));
            if (!TextUtils.isEmpty(item.getSignName())) {
                style.insert(0, "#" + item.getSignName() + "#");
                style.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, TravelPhotoActivity.class)
                                .putExtra("signId", item.getSignId())
                                .putExtra("signName", item.getSignName()));
                    }
                }), 0, item.getSignName().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.note_content_tv.setText(style);
        }

        holder.note_location_tv.setText(data.get(position).getAddress());


        // getContent must be non-null here, since equals is called on it. An empty string hides
        // the text view.
        if (data.get(position).getContent().equals("")) {
            holder.note_content_tv.setVisibility(View.GONE);
        } else {
            holder.note_content_tv.setVisibility(View.VISIBLE);
        }
        // getComment must parse as an integer, or parseInt throws. Zero or negative counts show
        // "0".
        if (Integer.parseInt(data.get(position).getComment()) > 0) {
            holder.note_comment_tv.setText(data.get(position).getComment());
        } else {
            holder.note_comment_tv.setText("0");
        }

        // isLike works as a local override. "1" and "0" are states set earlier by a bind or a tap.
        // Any other value means not yet seeded: the else branch takes the icon from getIsZan and
        // the count from getZambia, then copies both into isLike and likeNum so later binds and
        // taps use the local values.
        if (data.get(position).isLike.equals("1")) {
            holder.note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_pressed);
            holder.note_like_tv.setText(data.get(position).likeNum + "");
        } else if (data.get(position).isLike.equals("0")) {
            holder.note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_default);
            if (data.get(position).likeNum == 0) {
                holder.note_like_tv.setText("0");
            } else {
                holder.note_like_tv.setText(data.get(position).likeNum + "");
            }
        } else {
            if (data.get(position).getIsZan().equals("1")) {
                holder.note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_pressed);
            } else {
                holder.note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_default);
            }
            if (data.get(position).getZambia().equals("0")) {
                holder.note_like_tv.setText("0");
            } else {
                holder.note_like_tv.setText(data.get(position).getZambia());
            }
            data.get(position).isLike = data.get(position).getIsZan();
            // getZambia must be an integer string here, or parseInt throws.
            data.get(position).likeNum = Integer.parseInt(data.get(position).getZambia());
        }


        // "-1" marks collect and follow as not yet seeded. They are copied once from the server
        // fields, and after that the popup actions change them locally.
        if (data.get(position).isCollection.equals("-1")) {
            data.get(position).isCollection = data.get(position).getIsCollect();
        }

        if (data.get(position).isFollow.equals("-1")) {
            data.get(position).isFollow = data.get(position).getRelationship();
        }


        // setOnClickListener makes the view clickable, so the setClickable calls below must come
        // after it for type 2 alone to respond.
        holder.note_comment_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentListener != null) {
                    onCommentListener.onCommentEvent();
                }
            }
        });

        // For type 2 the like area is shown only when there are likers, and their names are listed
        // in the flow layout.
        if (type == 2) {
            if (item.getZans().size() > 0) {
                holder.like_rl.setVisibility(View.VISIBLE);
            } else {
                holder.like_rl.setVisibility(View.GONE);
            }

            FluidLayout.LayoutParams lp = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
            holder.note_comment_ll.setClickable(true);
            // A recycled holder still holds the previous item's names, so they are removed before
            // adding new ones.
            holder.flowlayout.removeAllViews();
            for (int i = 0; i < item.getZans().size(); i++) {
                TextView textView = new TextView(context);
                // Names are separated by " , " except after the last one: likers A, B and C
                // produce "A , ", "B , " and "C".
                if (i != item.getZans().size() - 1) {
                    textView.setText(item.getZans().get(i).getNickNameX() + " , ");
                } else {
                    textView.setText(item.getZans().get(i).getNickNameX());
                }
                textView.setTextSize(13);
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the liker's user id under the extra key travelId, the same key
                        // the avatar click uses for the author.
                        context.startActivity(new Intent(context, UserInfoShowActivity.class)
                                .putExtra("travelId", item.getZans().get(finalI).getUserIdX()));
                    }
                });
                textView.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                holder.flowlayout.addView(textView, lp);
            }
        } else {
            holder.note_comment_ll.setClickable(false);
        }

        holder.note_drop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which row opened the popup, then shows the current collect and follow
                // states in the popup's icons before displaying it.
                currentPosition = position;
                if (item.isCollection.equals("1")) {
                    pop_collection_iv.setImageResource(R.mipmap.quanzi_dongtai_icon_yishoucang_pressed);
                } else {
                    pop_collection_iv.setImageResource(R.mipmap.dongtai_icon_shoucang_default);
                }
                if (item.isFollow.equals("1")) {
                    pop_follow_iv.setImageResource(R.mipmap.icon_yiguanzhu_default);
                    pop_follow.setText("已关注");
                } else {
                    pop_follow_iv.setImageResource(R.mipmap.dongtai_icon_guanzhu_default);
                    pop_follow.setText("关注");
                }
                // Anchors the popup below the drop icon, shifted 60dp to the left.
                popupWindow.showAsDropDown(v, SmallUtil.dip2px(context, -60), 0);
            }
        });
        holder.note_scan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when tapped rather than at bind time.
                CatUtils.showShare(context, "随时随地、想记就记",
                        SmallUtil.fromUTF(data.get(holder.getAdapterPosition()).getContent()),
                        data.get(holder.getAdapterPosition()).getHeadImgUrl(),
                        data.get(holder.getAdapterPosition()).getShareUrl());
            }
        });

        holder.head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a user profile requires a logged-in user; otherwise only a toast is
                // shown.
                if (!SmallUtil.isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    context.startActivity(new Intent(context, UserInfoShowActivity.class)
                            .putExtra("travelId", data.get(position).getUserId()));
                }
            }
        });

        holder.note_like_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SmallUtil.isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    YoYo.with(Techniques.ZoomInDown)
                            .duration(300)
                            .playOn(holder.note_like_iv);
                    // The icon, count and isLike change immediately, without waiting for the
                    // response. The same request is sent for liking and unliking, and its callback
                    // only reacts to status "-1" by asking the user to log in again.
                    if (data.get(position).isLike.equals("1")) {
                        httpAddTravelZan(data.get(position));
                        holder.note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_default);
                        data.get(position).likeNum--;
                        // A count that drops to zero shows the travel_note_like string rather than
                        // "0".
                        if (data.get(position).likeNum == 0) {
                            holder.note_like_tv.setText(R.string.travel_note_like);
                        } else {
                            holder.note_like_tv.setText(data.get(position).likeNum + "");
                        }
                        data.get(position).isLike = "0";
                    } else if (data.get(position).isLike.equals("0")) {
                        httpAddTravelZan(data.get(position));
                        holder.note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_pressed);
                        data.get(position).likeNum++;
                        holder.note_like_tv.setText(data.get(position).likeNum + "");
                        data.get(position).isLike = "1";
                    }
                }
            }
        });

        // When the address is the literal 不显示位置, the whole location row is hidden.
        if (data.get(position).getAddress().equals("不显示位置")) {
            holder.item_location_ll.setVisibility(View.GONE);
        } else {
            holder.item_location_ll.setVisibility(View.VISIBLE);
        }

        // Recycled holders keep old thumbnails, so the image area is emptied on each bind.
        holder.viewgroup_image_ll.removeAllViews();

        // One image is shown as a single 180dp square. Otherwise images are laid out in rows of
        // three.
        if (item.getTravelImages().size() == 1) {
            final ImageView imageview = new ImageView(context);
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
            params.width = SmallUtil.dip2px(context, 180);
            params.height = params.width;
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageview.setLayoutParams(params);
            ImageLoader.defaultWith(context, SmallUtil.getThumbnailUrl(item.getTravelImages().get(0)), imageview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets coordinates for every non-empty image URL and starts at
                    // index 0. The cast below requires context to be an Activity so the window
                    // transition can be turned off.
                    Intent intent = new Intent(context, LookBigPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(LookBigPicActivity.PICDATALIST, (Serializable) setupCoords(imageview, SmallUtil.deleteEmptyList(data.get(position).getImageList()), 0));
                    intent.putExtras(bundle);
                    intent.putExtra(LookBigPicActivity.CURRENTITEM, 0);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            });
            holder.viewgroup_image_ll.addView(imageview);
        } else {
            // Rows are computed by rounding up count/3. For 7 images this gives 3 rows of 3, 3 and
            // 1. For 0 images, (-1)/3 truncates to 0, so one empty row layout is added.
            int count = item.getTravelImages().size();
            int row = ((count - 1) / 3) + 1;
            int column = 0;
            for (int i = 0; i < row; i++) {
                LinearLayout liear = new LinearLayout(context);
                if (count > 3) {
                    column = 3;
                } else {
                    column = count;
                }
                for (int j = 0; j < column; j++) {
                    final ImageView imageview = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Each cell is a square one third of the screen width minus 30dp, with a 3dp
                    // right margin, and a 3dp bottom margin on every row but the last.
                    params.width = (SmallUtil.getScreenWidth(context) - SmallUtil.dip2px(context, 30)) / 3;
                    params.height = params.width;
                    if (j != 3) {
                        params.rightMargin = SmallUtil.dip2px(context, 3);
                    }
                    if (i != (row - 1) && row != 0) {
                        params.bottomMargin = SmallUtil.dip2px(context, 3);
                    }
                    imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageview.setLayoutParams(params);
                    // Maps row and column to the list index; row 1, column 2 gives image 5.
                    ImageLoader.defaultWith(context, SmallUtil.getThumbnailUrl(item.getTravelImages().get(i * 3 + j)), imageview);
                    final int finalI = i;
                    final int finalJ = j;
                    imageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LookBigPicActivity.class);
                            Bundle bundle = new Bundle();
                            // The same index starts the viewer on the tapped image and tells
                            // setupCoords which grid cell was tapped.
                            bundle.putSerializable(LookBigPicActivity.PICDATALIST, (Serializable) setupCoords(imageview, SmallUtil.deleteEmptyList(data.get(position).getImageList()), finalI * 3 + finalJ));
                            intent.putExtras(bundle);
                            intent.putExtra(LookBigPicActivity.CURRENTITEM, finalI * 3 + finalJ);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(0, 0);
                        }
                    });
                    liear.addView(imageview);
                }
                // Reducing count by three lets the next row's column check see how many images
                // remain.
                count = count - 3;
                holder.viewgroup_image_ll.addView(liear);
            }
        }

        // getScan must parse as an integer. Counts of zero or less show "0".
        if (Integer.parseInt(data.get(position).getScan()) > 0) {
            holder.note_scan_tv.setText(data.get(position).getScan());
        } else {
            holder.note_scan_tv.setText("0");
        }
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_travel_note_4, null);

        // The last argument makes the popup focusable so it takes touches away from the list.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the popup a transparent, non-null background; on older platform versions a
        // PopupWindow without one does not dismiss on an outside touch or Back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout pop_share_ll = (LinearLayout) contentView.findViewById(R.id.pop_share_ll);
        LinearLayout pop_collection_ll = (LinearLayout) contentView.findViewById(R.id.pop_collection_ll);
        LinearLayout pop_report_ll = (LinearLayout) contentView.findViewById(R.id.pop_report_ll);
        LinearLayout pop_delete_ll = (LinearLayout) contentView.findViewById(R.id.pop_delete_ll);
        // Delete is offered only when type is 1; the first constructor leaves type at 0.
        if (type == 1) {
            pop_delete_ll.setVisibility(View.VISIBLE);
        } else {
            pop_delete_ll.setVisibility(View.GONE);
        }
        pop_collection_iv = (ImageView) contentView.findViewById(R.id.pop_collection_iv);
        pop_follow_iv = (ImageView) contentView.findViewById(R.id.pop_follow_iv);
        pop_follow = (TextView) contentView.findViewById(R.id.pop_follow);

        // The popup is dismissed first in every action. A report needs a logged-in user, and the
        // chosen item's text is sent as the report type for the note at currentPosition.
        pop_report_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (!SmallUtil.isLogin()) {
                    SmallUtil.Alert(context, "请先登录");
                } else {
                    new MaterialDialog.Builder(context)
                            .title("举报")
                            .items(Constant.reportTypeItems)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    httpReport(data.get(currentPosition).getId(), text.toString());
                                }
                            })
                            .show();
                }
            }
        });
        pop_collection_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (!SmallUtil.isLogin()) {
                    SmallUtil.Alert(context, "请先登录");
                } else {
                    // Only "0" and "1" start a request. The bind step has already replaced "-1"
                    // with the server value.
                    if (data.get(currentPosition).isCollection.equals("0")) {
                        httpSureCollect(data.get(currentPosition).getId());
                    } else if (data.get(currentPosition).isCollection.equals("1")) {
                        httpCancelCollect(data.get(currentPosition).getId());
                    }
                }
            }
        });
        // This row toggles following the note's author by user id. The local state changes only
        // after the server returns status "1".
        pop_share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (!SmallUtil.isLogin()) {
                    SmallUtil.Alert(context, "请先登录");
                } else {
                    if (data.get(currentPosition).isFollow.equals("0")) {
                        httpSureFollow(data.get(currentPosition).getUserId());
                    } else if (data.get(currentPosition).isFollow.equals("1")) {
                        httpCancelFollow(data.get(currentPosition).getUserId());
                    }
                }
            }
        });
        pop_delete_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Delete asks for confirmation but does not check login here; a "-1" status from
                // the server leads to re-login instead.
                new MaterialDialog.Builder(context)
                        .title("删除")
                        .content("确认删除?")
                        .positiveText(R.string.common_confirm)
                        .negativeText(R.string.common_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                httpDelTravelById();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Wraps a plain click listener so that a range of text in a TextView can call it.
     */
    class Clickable extends ClickableSpan { //这个类是让点击的文字具有链接功能
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the default link styling such as underline is skipped and
            // only the colour is applied.
            ds.setColor(ContextCompat.getColor(context, R.color.appPopular));
        }
    }


    /**
     * The event carries no position or item, so listeners cannot tell which row was tapped.
     */
    public interface OnCommentListener {
        void onCommentEvent();
    }


    private void httpSureFollow(String id) {
        // The current time in milliseconds is sent as a string argument. A null body and any
        // network failure are ignored without a message.
        Call<JsonBean> call = Http.getHttpService().SureFollow(id, CatUtils.getId(), System.currentTimeMillis() + "");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // Uses currentPosition as it stands when the response arrives, not when the
                    // request was made.
                    setFollow(currentPosition, true);
                    SmallUtil.Alert(context, "成功关注");
                } else {
                    SmallUtil.Alert(context, bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    private void httpCancelFollow(String id) {
        Call<JsonBean> call = Http.getHttpService().CancelFollow(id, CatUtils.getId(), System.currentTimeMillis() + "");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    SmallUtil.Alert(context, bean.get_Message());
                    // On success the follow state returns to "0", so the popup shows 关注 next time.
                    setFollow(currentPosition, false);
                } else {
                    SmallUtil.Alert(context, bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * The parameter shadows the currentPosition field; callers pass that field.
     */
    private void setFollow(int currentPosition, boolean isFollow) {
        if (isFollow) {
            data.get(currentPosition).isFollow = "1";
        } else {
            data.get(currentPosition).isFollow = "0";
        }
    }


    private void httpCancelCollect(String servise_id) {
        Call<JsonBean> call = Http.getHttpService().CancelCollect(CatUtils.getId(), servise_id, "1", System.currentTimeMillis() + "");

        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                // The server's message is shown whatever the status; only status "1" updates the
                // local collect state.
                SmallUtil.Alert(context, bean.get_Message());
                if (bean.get_Status().equals("1")) {
                    setCollection(currentPosition, false);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }


    private void httpDelTravelById() {
        // Sends the id of the note at currentPosition along with the stored user id and token.
        Call<JsonBean> call = Http.getHttpService().DelTravelById(data.get(currentPosition).getId(), CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    SmallUtil.Alert(context, bean.get_Message());
                    // Removes whatever item sits at currentPosition when the response arrives,
                    // then redraws every row.
                    remove(data.get(currentPosition));
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(context);
                } else {
                    SmallUtil.Alert(context, bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    private void httpSureCollect(String servise_id) {
        // Same argument order as CancelCollect; on status "1" the state becomes "1".
        Call<JsonBean> call = Http.getHttpService().SureCollect(CatUtils.getId(), servise_id, "1", System.currentTimeMillis() + "");

        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                SmallUtil.Alert(context, bean.get_Message());
                if (bean.get_Status().equals("1")) {
                    setCollection(currentPosition, true);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }


    private void httpReport(String id, String reportType) {
        // Status "1" and other non "-1" statuses both show the server's message as a toast; "-1"
        // asks the user to log in again.
        Call<JsonBean> call = Http.getHttpService().Report("1", id, reportType, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    Toast.makeText(context, bean.get_Message(), Toast.LENGTH_SHORT).show();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(context);
                } else {
                    Toast.makeText(context, bean.get_Message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }


    private void httpAddTravelZan(FriendTravelNoteBean.TravelListBean item) {
        // Called for both like and unlike, and sends the same arguments either way.
        Call<JsonBean> call = Http.getHttpService().AddTravelZan(item.getId(), "1", CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(context);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    private void httpTravelShare() {
        Call<JsonBean> call = Http.getHttpService().TravelShare(getItem(currentPosition).getId());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {

            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    //计算缩放点坐标
    private List<EaluationListBean.EaluationPicBean> setupCoords(ImageView iv_image, ArrayList<String> mAttachmentsList, int position) {
        // Rebuilds where each grid cell sits on screen from the tapped image alone. Starting from
        // the tapped cell's window position, it works back to the grid's top-left corner, then
        // steps by cell size plus the 3dp gap for every image.
        int xn, yn, x0, y0, h, v, width, height;
        int[] points = new int[2];//存放控件的坐标
        if (mAttachmentsList.size() > 1) {
            xn = (position % size) + 1;//第几列
            yn = (position / size) + 1;//第几行
            h = CommonUtils.dip2px(context, 3);//间隔水平数量
            v = h;
            height = iv_image.getHeight();//获取当前点击的img高度
            width = iv_image.getWidth();//获取当前点击的img宽度
            iv_image.getLocationInWindow(points);//获取点击图片的位置信息

            // For position 4, xn and yn are both 2, so x0 and y0 sit one cell width or height plus
            // gap to the left of and above the tapped image.
            x0 = points[0] - (width + h) * (xn - 1);//横方向起点坐标
            y0 = points[1] - (height + v) * (yn - 1);//纵方向起点坐标
            infoList.clear();
            for (int i = 0; i < mAttachmentsList.size(); i++) {
                EaluationListBean.EaluationPicBean ealuationPicBean = new EaluationListBean.EaluationPicBean();
                ealuationPicBean.imageUrl = mAttachmentsList.get(i);
                ealuationPicBean.width = width;
                ealuationPicBean.height = height;
                ealuationPicBean.smallImageUrl = SmallUtil.getThumbnailUrl(mAttachmentsList.get(i));
                ealuationPicBean.x = (i % size) * (width + h) + x0;
                // Image i lands at column i%3 and row i/3 of that grid. y is then lowered by the
                // height CommonUtils.getStatusBarHeight reports.
                ealuationPicBean.y = (i / size) * (height + v) + y0 - CommonUtils.getStatusBarHeight(iv_image);
                infoList.add(ealuationPicBean);

            }
        } else {
            // A single image keeps its real size and y, but x is fixed at 12dp. The list must not
            // be empty, or get(0) throws.
            height = iv_image.getHeight();//获取当前点击的img高度
            width = iv_image.getWidth();//获取当前点击的img宽度
            iv_image.getLocationInWindow(points);//获取点击图片的位置信息
            infoList.clear();
            EaluationListBean.EaluationPicBean ealuationPicBean = new EaluationListBean.EaluationPicBean();
            ealuationPicBean.imageUrl = mAttachmentsList.get(0);
            ealuationPicBean.smallImageUrl = SmallUtil.getThumbnailUrl(mAttachmentsList.get(0));
            ealuationPicBean.width = width;
            ealuationPicBean.height = height;
            ealuationPicBean.x = SmallUtil.dip2px(context, 12);
            ealuationPicBean.y = points[1] - CommonUtils.getStatusBarHeight(iv_image);
            infoList.add(ealuationPicBean);
        }

        // Returns the shared infoList field itself, so the next call clears what this call
        // returned.
        return infoList;

    }

}
