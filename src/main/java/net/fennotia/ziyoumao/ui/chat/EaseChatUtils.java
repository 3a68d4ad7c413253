/*
 * Loads a group's avatar into an ImageView. It uses the URL cached in shared preferences under the
 * group id plus the groupHead suffix when that value is non-empty, and otherwise uses the built-in
 * group chat drawable.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;

public class EaseChatUtils {
    public static void setGroupAvatar(Context context,String groupId,ImageView imageView){
        if(!TextUtils.isEmpty(SharedPreferencesManager.getInfo(groupId+SharedPreferencesManager.groupHead))){
            ImageLoader.headWith(context,
                    SharedPreferencesManager.getInfo(groupId+SharedPreferencesManager.groupHead), imageView);
        }else {
            ImageLoader.headWith(context,R.drawable.xiaoxi_qunliao, imageView);
        }
    }
}
