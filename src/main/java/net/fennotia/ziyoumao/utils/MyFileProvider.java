package net.fennotia.ziyoumao.utils;

import android.support.v4.content.FileProvider;

/*
把file://xxx.xx.jpg 转换成 content://xxx.xx.jpg
*/
public class MyFileProvider  extends FileProvider
{

}
