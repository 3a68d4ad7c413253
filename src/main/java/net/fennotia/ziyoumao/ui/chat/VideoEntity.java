/*
 * Holds one video's id, title, file path, size and duration as public fields.
 */
package net.fennotia.ziyoumao.ui.chat;

/**
 * 视频实体类
 */

public class VideoEntity
{
    public int ID;
    public String title;
    public String filePath;
    public int size;
    public int duration;
}
