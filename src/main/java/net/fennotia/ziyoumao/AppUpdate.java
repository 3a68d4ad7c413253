/*
 * Checks a server for a newer build of the app, downloads the package and installs it, in one of
 * two modes chosen by the public entry point. checkUpdateForTV and checkUpdateForAndroid set the
 * shared isAutoInstall flag and then call checkUpdate, which sends the client type and current
 * version code and reports the outcome through the OnResult listener. When an update exists,
 * downLoadApk saves the file to external storage. The TV mode goes straight to the download and,
 * after a signature check, copies the file under /data/app through a root shell and reboots. The
 * Android mode asks the user first, shows a progress dialog and hands the file to the system
 * installer. Every later step reads isAutoInstall, so calling the other entry point while a
 * download is running switches the mode of its remaining steps.
 */
package net.fennotia.ziyoumao;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdate {
    
    /**
     * Dialogs are built from this context, so in the Android mode it has to be an Activity
     * context; it also serves package queries and starting the installer.
     */
    private Context mContext;
    /**
     * True means the TV mode, with no dialogs, a root install and a reboot; false means dialogs
     * and the system installer. Each entry point sets it before calling checkUpdate.
     */
    private boolean isAutoInstall =false;

    public AppUpdate(Context context) {
        mContext = context;
    }


    public void checkUpdateForTV(OnResult onResult) {
        isAutoInstall =true;
        checkUpdate(onResult);
    }

    public void checkUpdateForAndroid(OnResult onResult) {
        isAutoInstall =false;
        checkUpdate(onResult);
    }

    /**
     * Returns the external storage root, creating it if missing; the download is saved directly in
     * it.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdir();
        }
        return path;
    }

    /**
     * The query carries client=tv or client=android and the installed versionCode, so the server
     * decides whether a newer build exists. A response with status 1 and a data object holding
     * dl_url and description counts as an update; any other status calls onLatestVersion.
     * Malformed JSON, a missing key or a failed request calls onError.
     */
    private void checkUpdate(final OnResult resultListener) {
        RequestParams params = new RequestParams();
        if (isAutoInstall){
            params.addQueryStringParameter("client","tv");
        }else {
            params.addQueryStringParameter("client","android");
        }
        params.addQueryStringParameter("versionCode",String.valueOf(getAppVersionCode()));

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET,"http://admin.travel-app.example/index.php/App/checkUpdate",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int resultInt = jsonObject.getInt("status");
                    if (resultInt == 1){
                        // onNewVersion fires before the data fields are read, so a listener can
                        // get it and then onError if the data object is incomplete.
                        resultListener.onNewVersion();
                        final String dl_url = jsonObject.getJSONObject("data").getString("dl_url");
                        String description = jsonObject.getJSONObject("data").getString("description");
                        if(isAutoInstall){
                            downLoadApk(dl_url, resultListener);
                        }else {
                            // isforce is read only in the Android mode, so a TV response may leave
                            // it out.
                            final int isForce = jsonObject.getJSONObject("data").getInt("isforce");
                            new AlertDialog.Builder(mContext).setTitle("版本更新").setMessage(description).setCancelable(false)
                                    .setPositiveButton("下载并安装", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            downLoadApk(dl_url, resultListener);
                                        }
                                    }).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // When the update is marked forced (isforce equal to 1),
                                    // declining ends the process so the old version cannot keep
                                    // running; any other value just closes the dialog.
                                    if (isForce==1){
                                        System.exit(1);
                                    }

                                }
                            }).create().show();
                        }

                    }else {
                        resultListener.onLatestVersion();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultListener.onError();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                resultListener.onError();
            }
        });


    }

    private void installApp(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + path),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * The file is named after the part of the URL after its last slash, so a URL ending in
     * /pkg/app-v2.apk is saved as app-v2.apk under the storage root. Only the Android mode shows a
     * progress dialog; the TV mode reports only through the listener.
     */
    private void downLoadApk(String url, final OnResult OnResult) {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        if (!isAutoInstall){
            dialog.setTitle("版本更新");
            dialog.setMessage("正在下载新版本" + 0 + "%...");
            dialog.show();
        }

        RequestParams params = new RequestParams(url);
        final HttpHandler<File> cancelable = MyApplication.httpUtils.download(
                url,
                getPath()+"/"+url.substring(url.lastIndexOf("/")+1), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                File file = responseInfo.result;
                // onDownLoaCompleted fires before the signature check, so it is followed by
                // onError when the file is rejected.
                OnResult.onDownLoaCompleted();
                if (!isSignedLikeThisApp(file.getAbsolutePath())) {
                    if (!isAutoInstall) {
                        dialog.dismiss();
                    }
                    OnResult.onError();
                    return;
                }
                if(isAutoInstall) {
                    // The file is copied to /data/app under the same name; onError is called only
                    // when a shell step fails, since success ends in a reboot.
                    boolean installed =rootInstallAPK(file.getAbsolutePath(), "/data/app/" + file.getName());
                    if (!installed ) {
                        OnResult.onError();
                    }
                }else {
                    dialog.dismiss();
                    installApp(file.getAbsolutePath());
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                OnResult.onDownloading(current,total);
                if(!isAutoInstall) {
                    // The percentage uses long arithmetic: 3,000,000 of 12,000,000 bytes gives 100
                    // * 3,000,000 / 12,000,000 = 25.
                    dialog.setMessage("正在下载新版本" + (100 * current / total) + "%...");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (!isAutoInstall) {
                    dialog.dismiss();
                }
                OnResult.onError();
            }
        });
        if(!isAutoInstall) {
            // Cancelling the progress dialog, which is cancelable by default, stops the HTTP
            // download through its handler.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelable.cancel(); //取消下载
                }
            });
        }
    }

    private void reboot(){
        rootExec("reboot");
    }

    // 下载的安装包必须与当前应用包名相同且签名一致
    private boolean isSignedLikeThisApp(String apkPath) {
        // Both the archive and the installed app must carry at least one signature; the two arrays
        // are compared as sets, so their order does not matter. An unreadable archive or a missing
        // installed package returns false.
        PackageManager manager = mContext.getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the installed versionCode of this app, which checkUpdate sends so the server can
     * compare it with the newest build.
     */
    private int getAppVersionCode() {
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info =  manager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info.versionCode;
    }

    // 用单引号包住路径，防止文件名被 shell 解释
    private static String shellQuote(String path) {
        return "'" + path.replace("'", "'\\''") + "'";
    }

    /**
     * Runs two root commands in order: cat copies scrFile to desFile, then chmod 644 makes it
     * readable by all and writable by its owner. The && skips chmod when the copy fails, and the
     * reboot is requested only when both succeed.
     */
    private boolean rootInstallAPK(String scrFile, String desFile){
        boolean result = false;
        String command2 = "chmod 644 " + shellQuote(desFile);
        String command1 = "cat " + shellQuote(scrFile) + " >" + shellQuote(desFile);
        if (rootExec(command1) && rootExec(command2)) {
            reboot();
            result = true;
        }
        return result;
    }

    /**
     * Starts su, writes the command and then exit to its input, echoes its output to System.out
     * until the stream ends, and returns true only when su exits with code 0. Draining the output
     * before waitFor keeps the child from blocking on a full pipe. Any IO error or interruption
     * returns false, and the stream is closed and the process destroyed in every case.
     */
    private boolean rootExec(String cmd) {
        boolean result = false;
        DataOutputStream dos = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("su");
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            dos = new DataOutputStream(p.getOutputStream());
            dos.writeBytes(cmd + "\n");
            dos.flush();
            dos.writeBytes("exit\n");
            dos.flush();
            String line = null;
            while ((line = reader.readLine()) != null) {
                System.out.println(line);
            }
            int exitCode = p.waitFor();
            if (exitCode == 0) {
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return result;
    }

    /**
     * Receives the stages of a check: onNewVersion or onLatestVersion once the server answers,
     * onDownloading with bytes so far and total, onDownLoaCompleted once the file is saved, and
     * onError for a failure at any stage.
     */
    public interface OnResult {
        void onDownLoaCompleted();
        void onDownloading(long loaded,long total);
        void onNewVersion();
        void onLatestVersion();
        void onError();

    }

}
