/*
 * Fills chat views with avatars, online status, intros and display names for IM users and groups.
 * The values come from keys cached in the "UserData" preferences file, and images are loaded with
 * Glide. Most keys are an id plus a suffix from SharedPreferencesManager, e.g. groupId +
 * "_group_head". The name helpers fall back in a fixed order when a value is missing. The username
 * "admin" is treated as the system account and gets the app logo.
 */
package net.fennotia.ziyoumao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.utils.EaseUserUtils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.model.UserInfoBean;

/**
 * 设置环信用户信息
 */
public class HxUserUtil {
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUserUtils.getUserInfo(username);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        // The match ignores case, so "Admin" also gets the logo; a null username throws here.
        if (username.equalsIgnoreCase("admin")) {// 系统消息
            ImageLoader.cornerWith(context, R.drawable.logo, imageView);
        } else {
            SharedPreferences sp = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
            // Stored ids lack the IM prefix, so "zym" is added before comparing: stored id 123
            // gives "zym123", which matches username "zym123". With no id stored, the default
            // yields "zym" + username, which can never equal username, so the conversation-user
            // branch runs.
            String id = "zym" + sp.getString("id", username);
            if (username.equals(id)) {// 当前登陆用户头像
                String headimage = sp.getString("headimgUrl", "");
                Glide.with(context)
                        .load(headimage)
                        .apply(new RequestOptions().transform(new RoundedCorners(10)).placeholder(R.drawable.ease_default_avatar))
                        .into(imageView);
            } else {// 对话用户头像
                // Conversation-user avatars come from a "<username>_headimage" key; both branches
                // round the corners by 10 px and show the same default avatar placeholder.
                String headimage = sp.getString(username + "_headimage", "");
                Glide.with(context)
                        .load(headimage)
                        .apply(new RequestOptions().transform(new RoundedCorners(10)).placeholder(R.drawable.ease_default_avatar))
                        .into(imageView);

            }
        }
    }

    public static void setGroupAvatar(Context context, String groupId, ImageView imageView) {
        SharedPreferences sp = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        // A missing or empty cached URL falls to the bundled group icon; both branches crop to a
        // circle with that icon as placeholder.
        String img = sp.getString(groupId + SharedPreferencesManager.groupHead, "");
        if (TextUtils.isEmpty(img)) {
            Glide.with(context)
                    .load(R.drawable.xiaoxi_qunliao)
                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.xiaoxi_qunliao))
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(img)
                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.xiaoxi_qunliao))
                    .into(imageView);
        }
    }

    public static void setContactStatus(Context context, String userId, TextView textView) {
        SharedPreferences sp = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String status = sp.getString(userId + SharedPreferencesManager.CONTACT_STATUS, "");
        // Only the exact string "1" counts as online; a missing key, "0" or any other value shows
        // offline.
        if (!TextUtils.isEmpty(status) && status.equals("1")) {
            textView.setText("[在线]");
            textView.setTextColor(ContextCompat.getColor(context, R.color.appPopular));
        } else {
            textView.setText("[离线]");
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray_pressed));
        }
    }

    public static void setContactIntro(Context context, String userId, TextView textView) {
        SharedPreferences sp = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String intro = sp.getString(userId + SharedPreferencesManager.CONTACT_INTRO, "");
        // With no intro cached, the TextView keeps whatever text it already had.
        if (!TextUtils.isEmpty(intro)) {
            textView.setText(intro);
        }
    }

    /**
     * Display name for a one-to-one chat: the user's memo, else the cached nickname, else the raw
     * IM id. E.g. no "zym5_memo" but "zym5_nickname" = "Tom" gives "Tom"; if neither is stored it
     * gives "zym5".
     */
    public static String getEaseUserMemo(Context context, String easeId) {
        SharedPreferences sp = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String memo = sp.getString(easeId + "_memo", "");
        if (TextUtils.isEmpty(memo)) {
            String nick = sp.getString(easeId + "_nickname", "");
            if(!TextUtils.isEmpty(nick)){
                memo =nick;
            }else{
                memo =easeId;
            }
        }
        return memo;
    }

    /**
     * 获取群成员显示名称（群名片）
     *
     * @param groupId
     * @param username
     * @return
     */
    public static String getGroupMemo(String groupId, String username) {
        // The key joins group id, username and "groupCard" with no separator. Unlike
        // getEaseUserMemo, the fallback stops at the cached nickname, so this returns "" when
        // neither is stored.
        String groupNick = SharedPreferencesManager.getInfo(groupId + username + SharedPreferencesManager.GROUP_CARD);
        if (TextUtils.isEmpty(groupNick)) {
            groupNick = SharedPreferencesManager.getInfo(username + SharedPreferencesManager.USER_NICK_NAME);
        }
        return groupNick;
    }

    /**
     * 获取环信用户头像
     *
     * @param username
     * @return
     */
    public static String getUserAvatar(String username) {
        String headimageUrl = "";
        if (username.equalsIgnoreCase("admin")) {// 系统消息
            // For "admin" this returns the logo drawable's resource id as a numeric string rather
            // than a URL, so callers must handle that case.
            headimageUrl = String.valueOf(R.drawable.logo);
        } else {
            // The current user's avatar comes from the parsed user JSON, not from the "headimgUrl"
            // copy that setUserAvatar reads.
            if (username.equals(CatUtils.getId())) {// 当前用户
                UserInfoBean userInfoBean = SharedPreferencesManager.getUserInfo();
                headimageUrl = userInfoBean.getHeadImgUrl();
            } else {// 对话用户
                headimageUrl = SharedPreferencesManager.getInfo(username + "_headimage");
            }
        }
        return headimageUrl;
    }
}
