/*
 * Exposes the app-specific push-receive permission name as a constant string.
 */
package net.fennotia.ziyoumao;

public final class Manifest {
  public static final class permission {
    /**
     * 小米推送
     */
    public static final String MIPUSH_RECEIVE = "net.fennotia.ziyoumao.permission.MIPUSH_RECEIVE";
  }
}
