/*
 * Shows a timeline feed of travel notes in a RecyclerView, one row per TravelListBean in a list
 * shared with the caller. onBindViewHolder fills each row: a month/day marker, post text cut at
 * 140 characters with a tap-through link, like, comment and view counters, and thumbnails. On the
 * first bind it also seeds the item's client-side isLike, likeNum, isCollection and isFollow
 * fields from server values. A popup built once in the constructor offers report, collect, follow
 * and, for type 1, delete. Each popup action works on the item at currentPosition through an
 * asynchronous Retrofit call, and the response updates that same list. Tapping a thumbnail passes
 * screen rectangles from setupCoords to an image viewer.
 */
package net.fennotia.ziyoumao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.FriendTravelNoteBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.CircleDetailActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LookBigPicActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.TravelNoteDetailActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.MyRecyclerView;
import net.fennotia.ziyoumao.view.friend.CommonUtils;
import net.fennotia.ziyoumao.view.friend.EaluationListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelPhotoAdapter extends RecyclerView.Adapter<TravelPhotoAdapter.MyViewHolder> {

    /**
     * Reused buffer. setupCoords clears it, refills it and returns this same object on every call.
     */
    private List<EaluationListBean.EaluationPicBean> infoList = new ArrayList<>();//用于存储对应的图片信息
    /**
     * Column count of the thumbnail grid that setupCoords assumes when it rebuilds positions.
     */
    private int size = 3;
    private Context context;
    /**
     * Caller's list, held by reference. refresh, setData, remove, clear and the popup callbacks
     * change it in place, so the caller sees every edit.
     */
    private List<FriendTravelNoteBean.TravelListBean> data;
    private LayoutInflater inflater;

    /**
     * Index into data read by every popup action and by the network callbacks. A callback reads it
     * when its response arrives, not when its request was sent.
     */
    private int currentPosition;
    private PopupWindow popupWindow;
    private ImageView pop_collection_iv, pop_follow_iv;
    private TextView pop_follow;
    /**
     * Mode flag. With 2 the full text is shown, ellipsize is left alone and the comment row is
     * clickable. With 1 the popup shows its delete entry. Any other value, including the default
     * 0, gets neither.
     */
    private int type;

    /**
     * Leaves type at 0, so text is truncated, the comment row is not clickable and the popup has
     * no delete entry.
     */
    public TravelPhotoAdapter(Context context, List<FriendTravelNoteBean.TravelListBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        initPopupWindow();
    }

    /**
     * type has to be assigned before initPopupWindow runs, because that method reads it to decide
     * whether the delete entry is visible.
     */
    public TravelPhotoAdapter(Context context, List<FriendTravelNoteBean.TravelListBean> data, int type) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.type = type;
        initPopupWindow();
    }

    private OnCommentListener onCommentListener;

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    private int beforeNum = 0;

    /**
     * Appends a page of items to the end of the shared list and redraws every row. beforeNum keeps
     * the size the list had before the append.
     */
    public void refresh(List<FriendTravelNoteBean.TravelListBean> data) {
        beforeNum = this.data.size();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents but keeps the same list object, so the caller's reference stays the
     * live list.
     */
    public void setData(List<FriendTravelNoteBean.TravelListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * List.remove(Object) drops only the first element equal to the bean. With no match the list
     * is unchanged, but all rows are still redrawn.
     */
    public void remove(FriendTravelNoteBean.TravelListBean data) {
        this.data.remove(data);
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
     * Writes the "1"/"0" string form that the popup's collect handler tests. It makes no notify
     * call, so no row is redrawn.
     */
    public void setCollection(int position, boolean isCollection) {
        if (isCollection) {
            data.get(position).isCollection = "1";
        } else {
            data.get(position).isCollection = "0";
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_travel_photo, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Row tap opens the note's detail screen. The index comes from the tag that
        // onBindViewHolder puts on recycler_root, so this listener, set once per holder, follows
        // whatever item the holder shows at tap time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, TravelNoteDetailActivity.class).putExtra("travelId", data.get((int) holder.recycler_root.getTag()).getId()));

            }
        });
        return holder;
    }

    /**
     * Link span that runs the given listener on tap and paints its text in the appPopular color.
     * updateDrawState does not call the parent method, so the span adds no underline.
     */
    class Clickable extends ClickableSpan {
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
         * 重写父类updateDrawState
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context, R.color.appPopular));
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // Binding rebuilds every piece of row state, including listeners and thumbnails, because a
        // recycled holder still carries the previous item's views and handlers.
        FriendTravelNoteBean.TravelListBean item = getItem(position);

        // The position tag is what the row click and the read-more link read to find their item.
        holder.recycler_root.setTag(position);
        // Hiding the line above the first marker, and further down the line below the last one,
        // keeps the timeline from running past the two outer items.
        if (position == 0) {
            holder.time_line.setVisibility(View.INVISIBLE);
        } else {
            holder.time_line.setVisibility(View.VISIBLE);
        }
        // LinkMovementMethod is what routes taps to the ClickableSpans set on this text below.
        holder.note_content_tv.setMovementMethod(LinkMovementMethod.getInstance());

        if (type != 2) {
            holder.note_content_tv.setEllipsize(TextUtils.TruncateAt.END);
        }

        if (position == data.size() - 1) {
            holder.time_bottom_line.setVisibility(View.GONE);
        } else {
            holder.time_bottom_line.setVisibility(View.VISIBLE);
        }
        // Characters 5–6 become the month and 8–9 the day, as in a yyyy-MM-dd prefix. A publish
        // time shorter than 10 characters throws StringIndexOutOfBoundsException.
        holder.item_photo_month.setText(item.getPublishTime().substring(5, 7) + "月");
        holder.item_photo_day.setText(item.getPublishTime().substring(8, 10));
        // Text longer than 140 characters after SmallUtil.fromUTF is cut to 140 and given a
        // read-more suffix, but only when type is not 2.
        if (SmallUtil.fromUTF(data.get(position).getContent()).length() > 140 && type != 2) {
            String content = SmallUtil.fromUTF(data.get(position).getContent()).substring(0, 140) + "...全文";
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // The link spans index 143 to the end. 140 kept characters plus the three dots come
            // first, so only the two-character word after "..." is tappable.
            style.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, TravelNoteDetailActivity.class).putExtra("travelId", data.get((int) holder.recycler_root.getTag()).getId()));

                }
            }), 143, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The circle tag is inserted after the read-more span is set. SpannableStringBuilder
            // shifts that span right by the tag length, so the span still covers the suffix.
            if (!TextUtils.isEmpty(item.getCircle())) {
                style.insert(0, "#" + item.getCircle() + "#");
                // The tag link covers the name plus its two # marks. For a circle "Hike" the text
                // starts "#Hike#" and the span runs 0 to 6.
                style.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, CircleDetailActivity.class).putExtra("circleId", item.getCircleId()).putExtra("circleName", item.getCircle()));
                    }
                }), 0, item.getCircle().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.note_content_tv.setText(style);
        } else {
            // Short text, and any text in type 2, is shown whole, with only the optional circle
            // tag added.
            SpannableStringBuilder style = new SpannableStringBuilder(SmallUtil.fromUTF(data.get(position).getContent()));
            if (!TextUtils.isEmpty(item.getCircle())) {
                style.insert(0, "#" + item.getCircle() + "#");
                style.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, CircleDetailActivity.class).putExtra("circleId", item.getCircleId()).putExtra("circleName", item.getCircle()));
                    }
                }), 0, item.getCircle().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.note_content_tv.setText(style);
        }

        holder.note_location_tv.setText(data.get(position).getAddress());

        // Visibility is decided from the raw content, not the converted text. An empty raw content
        // hides the text view even if a circle tag was set on it.
        if (data.get(position).getContent().equals("")) {
            holder.note_content_tv.setVisibility(View.GONE);
        } else {
            holder.note_content_tv.setVisibility(View.VISIBLE);
        }

        // The comment count is parsed as an int. Zero or a negative value shows "0", and
        // non-numeric text throws NumberFormatException.
        if (Integer.parseInt(data.get(position).getComment()) > 0) {
            holder.note_comment_tv.setText(data.get(position).getComment());
        } else {
            holder.note_comment_tv.setText("0");
        }

        // isLike and likeNum are client-side state. "1" and "0" mean already seeded. Any other
        // value takes the server fields getIsZan and getZambia, and the code then copies them in,
        // so later binds keep local toggles. A non-numeric getZambia throws
        // NumberFormatException.
        if (data.get(position).isLike.equals("1")) {
            holder.note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_pressed);
            holder.note_like_tv.setText("" + data.get(position).likeNum);
        } else if (data.get(position).isLike.equals("0")) {
            holder.note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_default);
            if (data.get(position).likeNum == 0) {
                holder.note_like_tv.setText("0");
            } else {
                holder.note_like_tv.setText("" + data.get(position).likeNum);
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
            data.get(position).likeNum = Integer.parseInt(data.get(position).getZambia());
        }
        // "-1" marks the client-side collect and follow fields as not yet seeded. The first bind
        // copies in getIsCollect and getRelationship, and later binds keep whatever the popup's
        // callbacks wrote.
        if (data.get(position).isCollection.equals("-1")) {
            data.get(position).isCollection = data.get(position).getIsCollect();
        }
        if (data.get(position).isFollow.equals("-1")) {
            data.get(position).isFollow = data.get(position).getRelationship();
        }
        // setOnClickListener makes the view clickable, so the setClickable call has to come after
        // it. For types other than 2 it then switches touch clicks off again.
        holder.note_comment_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onCommentListener != null) {
                    onCommentListener.onCommentEvent();
                }

            }
        });
        if (type == 2) {
            holder.note_comment_ll.setClickable(true);
        } else {
            holder.note_comment_ll.setClickable(false);
        }
        // Tapping the view-count row opens the share sheet for this item through showShare.
        holder.note_scan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(data.get(position));

            }
        });
        holder.note_like_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing but show a toast when not logged in. Otherwise the icon and
                // count change at once and the request goes out without waiting for its reply.
                if (!SmallUtil.isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    YoYo.with(Techniques.ZoomInDown).duration(300).playOn(holder.note_like_iv);
                    if (data.get(position).isLike.equals("1")) {
                        // The same request, httpAddTravelZan, is sent for both like and unlike.
                        // The local isLike value alone decides which way the icon and count move.
                        httpAddTravelZan(data.get(position));
                        holder.note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_default);
                        data.get(position).likeNum--;
                        // On unlike, a count that reaches 0 shows the travel_note_like string
                        // instead of "0". Only the bind path prints "0".
                        if (data.get(position).likeNum == 0) {
                            holder.note_like_tv.setText(R.string.travel_note_like);
                        } else {
                            holder.note_like_tv.setText("" + data.get(position).likeNum);
                        }
                        data.get(position).isLike = "0";
                    } else if (data.get(position).isLike.equals("0")) {
                        httpAddTravelZan(data.get(position));
                        holder.note_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_pressed);
                        data.get(position).likeNum++;
                        holder.note_like_tv.setText("" + data.get(position).likeNum);
                        data.get(position).isLike = "1";
                    }
                }
            }
        });

        // An address equal to this literal hides the location line. Any other address stays
        // visible with the text set above.
        if (data.get(position).getAddress().equals("不显示位置")) {
            holder.note_location_tv.setVisibility(View.GONE);
        } else {
            holder.note_location_tv.setVisibility(View.VISIBLE);
        }


        // Old thumbnails are removed first. Otherwise a recycled row would keep the previous
        // item's images alongside the new ones.
        holder.viewgroup_image_ll.removeAllViews();

        // Exactly one image gets a single 230dp square. Any other count goes to the grid loop, and
        // zero images leave the container empty.
        if (item.getTravelImages().size() == 1) {
            ImageView imageview = new ImageView(context);
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT
            );
            params.width = SmallUtil.dip2px(context, 230);
            params.height = params.width;
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageview.setLayoutParams(params);
            ImageLoader.defaultWith(context, item.getTravelImages().get(0), imageview);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LookBigPicActivity.class);
                    Bundle bundle = new Bundle();//用来携带数据

                    // The viewer receives a rectangle for every entry of getImageList that
                    // survives SmallUtil.deleteEmptyList, and it opens at index 0.
                    bundle.putSerializable(LookBigPicActivity.PICDATALIST, (Serializable) setupCoords(imageview, SmallUtil.deleteEmptyList(data.get(position).getImageList()), 0));
                    intent.putExtras(bundle);

                    intent.putExtra(LookBigPicActivity.CURRENTITEM, 0);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            });
            holder.viewgroup_image_ll.addView(imageview);
        } else {
            int count = item.getTravelImages().size();
            for (int i = 0; i < count; i++) {
                ImageView imageview = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT
                );
                // Cell width is the screen width less 30dp, split three ways. A 1080px screen at
                // density 3 gives (1080 - 90) / 3 = 330px. The 3dp right margin below is the gap
                // setupCoords assumes.
                params.width = (SmallUtil.getScreenWidth(context) - SmallUtil.dip2px(context, 30)) / 3;
                params.height = params.width;
                params.rightMargin = SmallUtil.dip2px(context, 3);
                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageview.setLayoutParams(params);
                ImageLoader.defaultWith(context, item.getTravelImages().get(i), imageview);
                // Effectively final copy of the loop index, so each thumbnail's listener opens the
                // viewer at its own position.
                int finalI = i;
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LookBigPicActivity.class);
                        Bundle bundle = new Bundle();//用来携带数据

                        bundle.putSerializable(LookBigPicActivity.PICDATALIST, (Serializable) setupCoords(imageview, SmallUtil.deleteEmptyList(data.get(position).getImageList()), finalI));
                        intent.putExtras(bundle);

                        intent.putExtra(LookBigPicActivity.CURRENTITEM, finalI);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(0, 0);
                    }
                });
                holder.viewgroup_image_ll.addView(imageview);
            }
        }


        // Same rule as the comment count: parsed as an int, and a value that is not positive shows
        // "0".
        if (Integer.parseInt(data.get(position).getScan()) > 0) {
            holder.note_scan_tv.setText(data.get(position).getScan());
        } else {
            holder.note_scan_tv.setText("0");
        }

    }

    /**
     * Builds the action popup once per adapter. Every handler dismisses the popup first, and all
     * but delete then check the login before acting on data.get(currentPosition).
     */
    private void initPopupWindow() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_travel_note_4, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets this focusable popup close when the user touches outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        LinearLayout pop_share_ll = (LinearLayout) contentView.findViewById(R.id.pop_share_ll);
        LinearLayout pop_collection_ll = (LinearLayout) contentView.findViewById(R.id.pop_collection_ll);
        LinearLayout pop_report_ll = (LinearLayout) contentView.findViewById(R.id.pop_report_ll);
        LinearLayout pop_delete_ll = (LinearLayout) contentView.findViewById(R.id.pop_delete_ll);

        // Depends on type, which is why both constructors assign type before calling this method.
        if (type == 1) {
            pop_delete_ll.setVisibility(View.VISIBLE);

        } else {
            pop_delete_ll.setVisibility(View.GONE);
        }


        pop_collection_iv = (ImageView) contentView.findViewById(R.id.pop_collection_iv);
        pop_follow_iv = (ImageView) contentView.findViewById(R.id.pop_follow_iv);

        pop_follow = (TextView) contentView.findViewById(R.id.pop_follow);

        // Report: the text of the chosen Constant.reportTypeItems entry is sent as the report type
        // for the current item's id.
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
                                public void onSelection(MaterialDialog dialog, View itemView, int pos, CharSequence text) {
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
                    // Only "0" sends a collect request and only "1" sends an uncollect request.
                    // The unseeded "-1", or any other value, sends nothing.
                    if (data.get(currentPosition).isCollection.equals("0")) {
                        httpSureCollect(data.get(currentPosition).getId());
                    } else if (data.get(currentPosition).isCollection.equals("1")) {
                        httpCancelCollect(data.get(currentPosition).getId());
                    }
                }
            }
        });
        // This entry toggles following of the item's author, using getUserId and the client-side
        // isFollow value in the same "0"/"1" way as collect.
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
        // Sends the delete request as soon as the popup is dismissed. A "-1" status in the reply
        // leads to SmallUtil.reLogin.
        pop_delete_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                httpDelTravelById();
            }
        });
    }

    /**
     * Sends the current time in milliseconds as a string with each request. Status "1" marks the
     * item at currentPosition as followed, and any other status shows the server message. A null
     * body or a network failure changes nothing.
     */
    private void httpSureFollow(String id) {

        Call<JsonBean> call = Http.getHttpService().SureFollow(id,
                CatUtils.getId(), "" + System.currentTimeMillis());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(retrofit2.Call<JsonBean> call, retrofit2.Response<JsonBean> response) {
                //打印请求成功返回的信息
                Log.e("httpSureFollow", Instance.gson.toJson(response.body()));
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    setFollow(currentPosition, true);
                    SmallUtil.Alert(context, "成功关注");
                } else {
                    SmallUtil.Alert(context, bean.get_Message());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonBean> call, Throwable t) {
            }
        });
    }

    /**
     * 取消关注
     */
    private void httpCancelFollow(String id) {

        // The server message is shown for both outcomes. Only status "1" marks the item at
        // currentPosition as unfollowed.
        Call<JsonBean> call = Http.getHttpService().CancelFollow(id,
                CatUtils.getId(), "" + System.currentTimeMillis());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(retrofit2.Call<JsonBean> call, retrofit2.Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    SmallUtil.Alert(context, bean.get_Message());
                    setFollow(currentPosition, false);
                } else {
                    SmallUtil.Alert(context, bean.get_Message());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonBean> call, Throwable t) {
            }
        });

    }

    /**
     * Changes only the list item's field. There is no notify call, so no row is redrawn.
     */
    private void setFollow(int currentPosition, boolean isFollow) {
        if (isFollow) {
            data.get(currentPosition).isFollow = "1";
        } else {
            data.get(currentPosition).isFollow = "0";

        }
    }

    /**
     * Every non-null reply shows its message. Only status "1" clears the collected mark at
     * currentPosition, through setCollection.
     */
    private void httpCancelCollect(String servise_id) {
        Call<JsonBean> call = Http.getHttpService().CancelCollect(CatUtils.getId(),
                servise_id, "1", "" + System.currentTimeMillis());

        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(retrofit2.Call<JsonBean> call, retrofit2.Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                SmallUtil.Alert(context, bean.get_Message());
                if (bean.get_Status().equals("1")) {
                    setCollection(currentPosition, false);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonBean> call, Throwable t) {
            }
        });

    }

    /**
     * currentPosition is read twice: once for the id sent, and again when the reply arrives to
     * choose which item remove drops.
     */
    private void httpDelTravelById() {
        Call<JsonBean> call = Http.getHttpService().DelTravelById(data.get(currentPosition).getId(), CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(retrofit2.Call<JsonBean> call, retrofit2.Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {

                    SmallUtil.Alert(context, bean.get_Message());
                    remove(data.get(currentPosition));
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(context);
                } else {
                    SmallUtil.Alert(context, bean.get_Message());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonBean> call, Throwable t) {
            }
        });
    }

    /**
     * Every non-null reply shows its message. Only status "1" sets the collected mark at
     * currentPosition.
     */
    private void httpSureCollect(String servise_id) {
        Call<JsonBean> call = Http.getHttpService().SureCollect(CatUtils.getId(),
                servise_id, "1", "" + System.currentTimeMillis());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(retrofit2.Call<JsonBean> call, retrofit2.Response<JsonBean> response) {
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
            public void onFailure(retrofit2.Call<JsonBean> call, Throwable t) {
            }
        });

    }

    /**
     * Status "-1" sends the user to SmallUtil.reLogin. Any other status shows the server message
     * in a short toast.
     */
    private void httpReport(String id, String reportType) {
        Call<JsonBean> call = Http.getHttpService().Report("1", id, reportType, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(retrofit2.Call<JsonBean> call, retrofit2.Response<JsonBean> response) {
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
            public void onFailure(retrofit2.Call<JsonBean> call, Throwable t) {
            }
        });
    }

    /**
     * The caller has already changed the icon and count. This reply acts only on status "-1", by
     * calling SmallUtil.reLogin, and network failures are ignored.
     */
    private void httpAddTravelZan(FriendTravelNoteBean.TravelListBean item) {
        Call<JsonBean> call = Http.getHttpService().AddTravelZan(item.getId(), "1", CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(retrofit2.Call<JsonBean> call, retrofit2.Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(context);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonBean> call, Throwable t) {
            }
        });
    }

    /**
     * Shares the item's text after SmallUtil.fromUTF, its head image URL and its share URL through
     * CatUtils.showShare.
     */
    private void showShare(FriendTravelNoteBean.TravelListBean travelListBean) {
        CatUtils.showShare(context, "随时随地、想记就记", SmallUtil.fromUTF(travelListBean.getContent()), travelListBean.getHeadImgUrl(), travelListBean.getShareUrl());

    }

    private void httpTravelShare() {
        Call<JsonBean> call = Http.getHttpService().TravelShare(getItem(currentPosition).getId());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(retrofit2.Call<JsonBean> call, retrofit2.Response<JsonBean> response) {
            }

            @Override
            public void onFailure(retrofit2.Call<JsonBean> call, Throwable t) {
            }
        });
    }

    /**
     * Rebuilds each image's on-screen rectangle for the viewer, assuming a grid of `size` (3)
     * columns of equal cells with a gap h of 3dp. Example: position 4 gives column xn = 2 and row
     * yn = 2. The first cell's origin is the tapped view's window location minus (width + h) and
     * (height + h). Each y is reduced by the status bar height.
     */
    private List<EaluationListBean.EaluationPicBean> setupCoords(ImageView iv_image, ArrayList<String> mAttachmentsList, int position) {

        // More than one image: every rectangle comes from grid arithmetic anchored on the tapped
        // cell. Otherwise a single rectangle is built, and an empty list there throws
        // IndexOutOfBoundsException at get(0).
        if (mAttachmentsList.size() > 1) {
            int xn = position % size + 1;//哪一列
            int yn = position / size + 1;//哪一行
            // The gap is the fixed 3dp right margin set on each thumbnail.
            int h = CommonUtils.dip2px(context, 3);//图片间水平方向的间隔--横向间距
            int v = h;//图片间垂直方向的间隔--纵向间距
            int height = iv_image.getHeight();
            int width = iv_image.getWidth();
            int[] points = new int[2];
            iv_image.getLocationInWindow(points);
            // Example: tapped index 4 at window point (400, 900), with 330px cells and a 9px gap.
            // Then x0 = 400 - 339 = 61 and y0 = 900 - 339 = 561. Image 5 then gets x = 2 * 339 +
            // 61 = 739 and y = 339 + 561 less the status bar.
            int x0 = points[0] - (width + h) * (xn - 1);//第一张图片的x坐标
            int y0 = points[1] - (height + v) * (yn - 1);//第一张图片的y坐标
            infoList.clear();
            for (int i = 0; i < mAttachmentsList.size(); i++) {
                EaluationListBean.EaluationPicBean ealuationPicBean = new EaluationListBean.EaluationPicBean();
                ealuationPicBean.imageUrl = mAttachmentsList.get(i);
                ealuationPicBean.width = width;
                ealuationPicBean.height = height;
                ealuationPicBean.x = (i % size) * (width + h) + x0;
                // The status bar height is subtracted, so y is measured below the status bar
                // rather than from the window top.
                ealuationPicBean.y = (i / size) * (height + v) + y0 - CommonUtils.getStatusBarHeight(iv_image);
                infoList.add(ealuationPicBean);
            }
        } else {
            int height = iv_image.getHeight();
            int width = iv_image.getWidth();
            int[] points = new int[2];
            iv_image.getLocationInWindow(points);
            infoList.clear();
            EaluationListBean.EaluationPicBean ealuationPicBean = new EaluationListBean.EaluationPicBean();
            ealuationPicBean.imageUrl = mAttachmentsList.get(0);
            ealuationPicBean.width = width;
            ealuationPicBean.height = height;
            // In the one-image case x is a fixed 12dp instead of points[0]. Only y comes from the
            // tapped view's window location.
            ealuationPicBean.x = SmallUtil.dip2px(context, 12);
            ealuationPicBean.y = points[1] - CommonUtils.getStatusBarHeight(iv_image);
            infoList.add(ealuationPicBean);
        }
        // Returns infoList itself, so the next call clears and refills the very list handed out
        // here.
        return infoList;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Called from a comment-row tap, which only reaches the listener when type is 2.
     */
    public interface OnCommentListener {
        void onCommentEvent();
    }

    /**
     * Holds one row's views. Five fields are filled by ButterKnife through the matching
     * _ViewBinding class, and the rest by findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.note_comment_ll)
        LinearLayout note_comment_ll;
        @BindView(R.id.time_line)
        TextView time_line;
        @BindView(R.id.item_photo_month)
        TextView item_photo_month;
        @BindView(R.id.item_photo_day)
        TextView item_photo_day;
        @BindView(R.id.time_bottom_line)
        TextView time_bottom_line;
        LinearLayout note_scan_ll;
        EmojiconTextView note_content_tv;
        TextView note_location_tv;
        TextView note_scan_tv;
        ViewGroup viewgroup_image_ll;
        LinearLayout recycler_root;
        LinearLayout note_like_ll;
        ImageView note_like_iv;
        TextView note_like_tv;
        TextView note_comment_tv;
        MyRecyclerView note_image_rv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Throws if any of the five @BindView ids is missing from itemView or holds the wrong
            // view type.
            ButterKnife.bind(this, itemView);
            note_scan_ll = (LinearLayout) itemView.findViewById(R.id.note_scan_ll);
            note_content_tv = (EmojiconTextView) itemView.findViewById(R.id.note_content_tv);
            note_location_tv = (TextView) itemView.findViewById(R.id.note_location_tv);
            note_scan_tv = (TextView) itemView.findViewById(R.id.note_scan_tv);
            viewgroup_image_ll = (ViewGroup) itemView.findViewById(R.id.viewgroup_image_ll);
            recycler_root = (LinearLayout) itemView.findViewById(R.id.recycler_root);
            note_like_ll = (LinearLayout) itemView.findViewById(R.id.note_like_ll);
            note_like_iv = (ImageView) itemView.findViewById(R.id.note_like_iv);
            note_like_tv = (TextView) itemView.findViewById(R.id.note_like_tv);
            note_comment_tv = (TextView) itemView.findViewById(R.id.note_comment_tv);
        }
    }
}
