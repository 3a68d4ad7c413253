/*
 * Provides string read, write, remove and clear helpers over the "UserData" preferences file, the
 * same file that SharedPreferencesManager and HxUserUtil use. The Context forms use the given
 * context. The other forms reach the file through the BaseApplication instance.
 */
package net.fennotia.ziyoumao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import net.fennotia.ziyoumao.base.BaseApplication;

/*
数据存储管理类
*/
public class MySharedPreferences
{
	private SharedPreferences sharedPreferences;

	//存储数据
	public static void StorageBySharedPreference(Context context, String key, String vaule) {
		SharedPreferences sharedPreferences =context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
		editor.putString(key, vaule);
		// commit writes synchronously on the calling thread, so the value is stored when this
		// returns; its success flag is not returned.
		editor.commit();//提交修改

	}

    /**
     * 获取数据
     * @param key 键（需要的值）
     * @return 值
     */
    public static String getStorageFromSharedPreference(String key) {
        SharedPreferences sharedPreferences=BaseApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        // A missing key reads as an empty string rather than null.
        String vaule =sharedPreferences.getString(key, "");
        return vaule;
    }

    //存储数据
    public static void StorageBySharedPreference(String key, String vaule) {
        SharedPreferences sharedPreferences=BaseApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
        editor.putString(key, vaule);
        editor.commit();//提交修改
    }

	/**
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getStorageFromSharedPreference(Context context, String key) {
		SharedPreferences sharedPreferences=context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		String vaule =sharedPreferences.getString(key, "");
		return vaule;
	}

	//清除数据
	public static void clearData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"UserData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Clearing removes every UserData key, including the token and id copies saved by
		// saveUserInfo and all per-contact and per-group entries. The user JSON is kept, because
		// it lives in the separate "userInfo" file.
		editor.clear();
		editor.commit();
	}

    //清除数据
    public static void clearData() {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(
                "UserData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

	//清除部分数据，指定key
	public static void removeData(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(
				"UserData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
        // Only the given key is removed; removing an absent key changes nothing.
        editor.remove(key);
		editor.commit();
	}

}
